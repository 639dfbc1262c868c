/*
 * Callbacks that the history result handlers call on the screen, on top of the paged-loading
 * callbacks this interface inherits.
 */
package com.garrorex.yueya.topic.history;

import com.garrorex.yueya.entity.topic.Topic;

/**
 * 历史岛的接口
 *
 */
public interface TopicHistoryView extends com.base.data.loader.PageCallback<Topic> {

    /**
     * resId is a string resource id, which the activity shows as a toast.
     */
    void showMessage(int resId);

    void onFavorAdded();

    void onFavorRemoved();

    void onFavorAddFailed();

    void onFavorRemoveFailed();
}
