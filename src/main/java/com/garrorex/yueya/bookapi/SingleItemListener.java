/*
 * Adapts a callback that expects one item to a request that returns a list: success passes on only
 * the list's first element, and errors pass through unchanged.
 */
package com.garrorex.yueya.bookapi;

import com.baselib.android.callback.ResultCallback;

import java.util.List;

final class SingleItemListener implements ResultCallback {

    final ResultCallback callback;

    SingleItemListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        List data = (List) result;
        callback.onSuccess(data.get(0));
    }

    @Override
    public final void onError(int errorCode) {
        callback.onError(errorCode);
    }

}
