package com.garrorex.yueya.topic;

public interface TopicFavorView {

    void onFavorAdded();

    void onAddFailed();

    void onFavorRemoved();

    void onRemoveFailed();

    void showError(int msgId);
}
