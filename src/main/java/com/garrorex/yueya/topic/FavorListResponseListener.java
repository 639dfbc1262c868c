/*
 * Mirrors the server's favorites into the local store. When an account is active, every stored
 * TopicFavor row for that customer is deleted, then each returned favor is tagged with the
 * customer id and saved. The list then goes to the callback.
 */
package com.garrorex.yueya.topic;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicFavor;

import java.util.List;

final class FavorListResponseListener implements Listener {

    final TopicFavorRepositoryImpl repository;
    final ResultCallback callback;

    FavorListResponseListener(TopicFavorRepositoryImpl repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        List<TopicFavor> favorites = (List<TopicFavor>) o;
        // Deleting first makes the server list replace the stored rows rather than merge with
        // them. A null or empty response therefore leaves this customer with no stored favorites.
        boolean replaceStored = XApplication.getInstance().hasActivatedAccount();
        if (replaceStored) {
            String customerId = XApplication.getInstance().currentAccount.getCustomerId();
            TopicFavor.deleteAll(TopicFavor.class, "customer_id = ?", customerId);
        }
        // The null check comes first, so favorites.size() is never reached when the list is null.
        boolean skipSave = favorites == null;
        skipSave = skipSave || !XApplication.getInstance().hasActivatedAccount();
        skipSave = skipSave || favorites.size() <= 0;
        if (!skipSave) {
            for (TopicFavor favorite : favorites) {
                favorite.setCustomerId(XApplication.getInstance().currentAccount.getCustomerId());
                favorite.save();
            }
        }
        // The callback gets the list even when nothing was saved, including a null list or a
        // response with no active account.
        callback.onSuccess(favorites);
    }
}
