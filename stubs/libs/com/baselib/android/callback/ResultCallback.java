// Stand-in for the app maker's own (unpublished) library: the callback its request helpers
// report to, either with the parsed result or with a numeric error code.
package com.baselib.android.callback;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(int errorCode);
}
