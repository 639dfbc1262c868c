/*
 * Reloads the favorites list from the server, which replaces the locally stored favorites, and
 * reports the outcome through SyncCallback to a TopicSyncView that may be absent.
 */
package com.garrorex.yueya.topic;

public final class TopicFavorSync {

    public TopicSyncView listener;
    TopicFavorRepository repository;

    public TopicFavorSync() {
        repository = new TopicFavorRepositoryImpl();
    }

    public TopicFavorSync(TopicSyncView listener) {
        this.listener = listener;
        repository = new TopicFavorRepositoryImpl();
    }

    public void sync() {
        repository.loadFavorites(new SyncCallback(this));
    }
}
