/*
 * Network error handler for the topic list request. It turns the request error into a numeric
 * error code and reports it to the caller's callback.
 */
package com.garrorex.yueya.topic.today;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class TopicListErrorListener implements ErrorListener {

    final TopicTodayRemoteSource source;
    final ResultCallback callback;

    TopicListErrorListener(TopicTodayRemoteSource source, ResultCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The parsed code is passed on raw, and TopicTodayLoadCallback maps it to a message id.
        callback.onError(ErrorResponseParser.parse(volleyError).code);
    }
}
