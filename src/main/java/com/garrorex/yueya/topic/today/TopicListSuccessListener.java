package com.garrorex.yueya.topic.today;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;

/**
 * Passes the parsed response on as the topic list, of the List<Topic> type given
 * to the request.
 */
final class TopicListSuccessListener implements Listener {

    final TopicTodayRemoteSource source;
    final ResultCallback callback;

    TopicListSuccessListener(TopicTodayRemoteSource source, ResultCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        callback.onSuccess(response);
    }
}
