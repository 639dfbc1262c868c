/*
 * Callbacks that the presenter and its repository callbacks use to update the favorites screen.
 */
package com.garrorex.yueya.user.myfavorates;

import com.garrorex.yueya.entity.topic.TopicFavor;

import java.util.List;

public interface MyFavoratesView {
    void showFavorites(List<TopicFavor> favors);

    void showEmpty();

    void onDeleteSuccess();

    void showError(int msgId);
}
