/*
 * Asynchronous server operations on topic favorites, each reporting through a ResultCallback: add
 * one by topic id, remove several by favor id, or load them all.
 */
package com.garrorex.yueya.topic;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.topic.TopicFavor;

import java.util.List;

public interface TopicFavorRepository {

    void addFavor(String topicId, ResultCallback<TopicFavor> callback);

    void removeFavors(List<String> favorIds, ResultCallback<String> callback);

    void loadFavorites(ResultCallback<List<TopicFavor>> callback);
}
