package com.garrorex.yueya.topic.history;

import com.android.volley.Response.Listener;
import com.garrorex.yueya.entity.topic.TopicListResult;

final class HistorySuccessListener implements Listener {

    final TopicHistoryRepository repository;

    final com.baselib.android.callback.ResultCallback callback;

    HistorySuccessListener(TopicHistoryRepository repository, com.baselib.android.callback.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * The cast holds only while the request is built with HistoryTypeToken.
     */
    @Override
    public void onResponse(Object o) {
        TopicListResult t=(TopicListResult)o;
        callback.onSuccess(t);
    }

}
