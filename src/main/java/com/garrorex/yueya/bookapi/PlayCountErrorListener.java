/*
 * Reports the error code of a failed play-count request, parsed by ErrorResponseParser, to the
 * callback.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class PlayCountErrorListener implements ErrorListener {

    final ResultCallback callback;

    PlayCountErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The callback may be null, and the error is then dropped without a trace.
        if (callback != null) {
            callback.onError(ErrorResponseParser.parse(volleyError).code);
        }
    }

}
