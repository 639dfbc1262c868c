/*
 * Saves a newly added favorite locally, tagged with the current account's customer id, then hands
 * it to the callback.
 */
package com.garrorex.yueya.topic;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicFavor;

final class FavorResponseListener implements Listener {

    final TopicFavorRepositoryImpl repository;
    final ResultCallback callback;

    FavorResponseListener(TopicFavorRepositoryImpl repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        TopicFavor favor = (TopicFavor) o;
        // Nothing is stored when the response is null or no account is active. The null check
        // comes first, so setCustomerId is never called on null.
        boolean skipSave = favor == null;
        skipSave = skipSave || !XApplication.getInstance().hasActivatedAccount();
        if (!skipSave) {
            favor.setCustomerId(XApplication.getInstance().currentAccount.getCustomerId());
            favor.save();
        }
        // The callback gets the favor whether or not it was saved, null included.
        callback.onSuccess(favor);
    }
}
