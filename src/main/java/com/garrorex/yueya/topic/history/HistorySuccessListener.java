/*
 * Hands a successful history response straight to the ResultCallback without looking at it.
 */
package com.garrorex.yueya.topic.history;

import com.android.volley.Response.Listener;

final class HistorySuccessListener implements Listener {

    final TopicHistoryRepository repository;

    /**
     * Receives the parsed object unchanged through onSuccess.
     */
    final com.baselib.android.callback.ResultCallback callback;

    HistorySuccessListener(TopicHistoryRepository repository, com.baselib.android.callback.ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * The response is the TopicListResult that HistoryTypeToken names.
     */
    @Override
    public void onResponse(Object o) {
        callback.onSuccess(o);
    }

}
