/*
 * Passes the error code that ErrorResponseParser extracts from a failed shelf-existence check to
 * the callback; unlike PlayCountErrorListener it does not check for a null callback.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

public final class ExistErrorListener implements ErrorListener {

    final ResultCallback callback;

    public ExistErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        callback.onError(ErrorResponseParser.parse(volleyError).code);
    }

}
