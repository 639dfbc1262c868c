package com.garrorex.yueya.topic.history;

import com.a.a.v;
import com.garrorex.yueya.entity.topic.TopicListResult;

final class HistorySuccessListener implements v {

    final TopicHistoryRepository repository;

    final com.b.a.b.a callback;

    HistorySuccessListener(TopicHistoryRepository repository, com.b.a.b.a callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * The cast holds only while the request is built with HistoryTypeToken.
     */
    @Override
    public void a(Object o) {
        TopicListResult t=(TopicListResult)o;
        callback.a(t);
    }

}
