/*
 * Callbacks through which a view hears how favorite adds and removals turned out.
 */
package com.garrorex.yueya.topic;

public interface TopicFavorView {

    void onFavorAdded();

    void onFavorAddFailed();

    void onFavorRemoved();

    void onFavorRemoveFailed();

    void showError(int msgId);
}
