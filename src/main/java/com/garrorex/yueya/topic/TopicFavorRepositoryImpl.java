/*
 * Implements the favorites repository with requests queued on the application. Each method pairs a
 * request with a success listener and an error listener that both wrap the caller's callback. The
 * success listeners update the local TopicFavor store before calling back, while the error
 * listeners only pass a code. Each method returns once the request is queued, so results arrive
 * later.
 */
package com.garrorex.yueya.topic;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicFavor;

import java.lang.reflect.Type;
import java.util.List;

public final class TopicFavorRepositoryImpl implements TopicFavorRepository {

    @Override
    public void addFavor(String topicId, ResultCallback<TopicFavor> callback) {
        // The type token tells the add request to produce a single TopicFavor.
        Type type = new FavorTypeToken(this).getType();
        FavorAddRequest request = new FavorAddRequest(this, "http://app.reader.example/reader/v100/topic/favor.do", type,
                new FavorResponseListener(this, callback),
                new FavorErrorListener(this, callback), topicId);
        XApplication.getInstance().addRequest(request);
    }

    @Override
    public void removeFavors(List<String> favorIds, ResultCallback<String> callback) {
        // Remove has no type token because it is a StringRequest. The same favorIds list feeds
        // both the body and the listener that deletes the local rows.
        FavorRemoveRequest request = new FavorRemoveRequest(this, "http://app.reader.example/reader/v100/topic/unfavor.do",
                new FavorRemoveResponseListener(this, favorIds, callback),
                new FavorRemoveErrorListener(this, callback), favorIds);
        XApplication.getInstance().addRequest(request);
    }

    @Override
    public void loadFavorites(ResultCallback<List<TopicFavor>> callback) {
        Type type = new FavorListTypeToken(this).getType();
        // The list token keeps List<TopicFavor> for the response, and its listener replaces this
        // customer's stored favorites.
        FavorListRequest request = new FavorListRequest(this, "http://app.reader.example/reader/v100/profile/favorates.do", type,
                new FavorListResponseListener(this, callback),
                new FavorListErrorListener(this, callback));
        XApplication.getInstance().addRequest(request);
    }
}
