/*
 * After a successful unfavor response, deletes the local TopicFavor rows whose favor_id matches
 * each removed id, then passes the raw response to the callback.
 */
package com.garrorex.yueya.topic;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.orm.SugarRecord;
import com.garrorex.yueya.entity.topic.TopicFavor;

import java.util.List;

final class FavorRemoveResponseListener implements Listener {

    final TopicFavorRepositoryImpl repository;
    final List favorIds;
    final ResultCallback callback;

    FavorRemoveResponseListener(TopicFavorRepositoryImpl repository, List favorIds, ResultCallback callback) {
        this.repository = repository;
        this.favorIds = favorIds;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        if (favorIds != null) {
            for (Object id : favorIds) {
                // Each id is cast to String, so the list must hold strings. Null entries are
                // skipped.
                String favorId = (String) id;
                if (favorId != null) {
                    SugarRecord.deleteAll(TopicFavor.class, "favor_id = ?", favorId);
                }
            }
        }
        // Called even when favorIds is null and nothing was deleted.
        callback.onSuccess(o);
    }
}
