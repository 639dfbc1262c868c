package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.entity.topic.TopicDetail;

final class TopicDetailSuccessListener implements com.a.a.v{

    final TopicDetailRepository2 repository;

    final com.b.a.b.a callback;

    TopicDetailSuccessListener(TopicDetailRepository2 repository, com.b.a.b.a callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * The cast holds only while the request is built with TopicDetailTypeToken.
     */
    @Override
    public void a(Object o) {
        TopicDetail t=(TopicDetail)o;
        callback.a(t);
    }
}
