package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.entity.topic.TopicDetail;

final class TopicDetailSuccessListener implements com.android.volley.Response.Listener{

    final TopicDetailRepositoryImpl repository;

    final com.baselib.android.callback.ResultCallback callback;

    TopicDetailSuccessListener(TopicDetailRepositoryImpl repository, com.baselib.android.callback.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * The cast holds only while the request is built with TopicDetailTypeToken.
     */
    @Override
    public void onResponse(Object o) {
        TopicDetail t=(TopicDetail)o;
        callback.onSuccess(t);
    }
}
