/*
 * Turns a failed topic detail request into a numeric error code for the waiting ResultCallback.
 * ErrorResponseParser reads that code out of the Volley error.
 */
package com.garrorex.yueya.topic.detail;

import com.garrorex.common.server.ErrorResponseParser;

final class TopicDetailErrorListener implements com.android.volley.Response.ErrorListener{

    final TopicDetailRepositoryImpl repository;

    final com.baselib.android.callback.ResultCallback callback;

    TopicDetailErrorListener(TopicDetailRepositoryImpl repository, com.baselib.android.callback.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Only the parsed code reaches the callback; the error object itself goes no further.
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
