/*
 * Turns a failed book-detail request into an error code, read from the VolleyError by
 * ErrorResponseParser, for the callback's onError.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class DetailErrorListener implements ErrorListener {

    final ResultCallback callback;

    DetailErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        callback.onError(ErrorResponseParser.parse(volleyError).code);
    }

}
