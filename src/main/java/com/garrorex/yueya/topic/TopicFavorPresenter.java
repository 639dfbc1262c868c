/*
 * Connects a TopicFavorView to a TopicFavorRepositoryImpl. It starts add and remove calls whose
 * results come back through FavorAddCallback and FavorRemoveCallback.
 */
package com.garrorex.yueya.topic;

import com.garrorex.yueya.bookapi.TopicFavorQuery;

import java.util.ArrayList;
import java.util.List;

public final class TopicFavorPresenter {

    public TopicFavorView view;
    TopicFavorRepository repository;

    public TopicFavorPresenter(TopicFavorView view) {
        this.view = view;
        repository = new TopicFavorRepositoryImpl();
    }

    public void addFavor(String topicId) {
        // With a null view no request is sent at all.
        if (view != null) {
            repository.addFavor(topicId, new FavorAddCallback(this));
        }
    }

    public void removeFavor(String favorId) {
        // The single id is wrapped in a list because the repository removes favorites as a batch.
        List<String> favorIds = new ArrayList<>();
        favorIds.add(favorId);
        if (view != null) {
            repository.removeFavors(favorIds, new FavorRemoveCallback(this));
        }
    }

    public static String getFavorId(String topicId) {
        String favorId = null;
        // The stored favor is looked up twice. The method returns null when the topic has no
        // stored favor.
        if (TopicFavorQuery.findTopicFavor(topicId) != null) {
            favorId = TopicFavorQuery.findTopicFavor(topicId).getFavorId();
        }
        return favorId;
    }
}
