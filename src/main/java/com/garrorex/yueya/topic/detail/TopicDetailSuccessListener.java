/*
 * Hands a successful topic detail response straight to the ResultCallback without looking at it.
 */
package com.garrorex.yueya.topic.detail;

final class TopicDetailSuccessListener implements com.android.volley.Response.Listener{

    final TopicDetailRepositoryImpl repository;

    /**
     * Receives the parsed object unchanged through onSuccess.
     */
    final com.baselib.android.callback.ResultCallback callback;

    TopicDetailSuccessListener(TopicDetailRepositoryImpl repository, com.baselib.android.callback.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * The response is the TopicDetail that TopicDetailTypeToken names.
     */
    @Override
    public void onResponse(Object o) {
        callback.onSuccess(o);
    }
}
