/*
 * Turns a failed history request into a numeric error code for the waiting ResultCallback.
 * ErrorResponseParser reads that code out of the Volley error.
 */
package com.garrorex.yueya.topic.history;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.garrorex.common.server.ErrorResponseParser;

final class HistoryErrorListener implements ErrorListener {

    final TopicHistoryRepository repository;

    final com.baselib.android.callback.ResultCallback callback;

    HistoryErrorListener(TopicHistoryRepository repository, com.baselib.android.callback.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the parsed code reaches the callback.
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
