/*
 * Receives the outcome of a favorites sync, with a message id on failure.
 */
package com.garrorex.yueya.topic;

public interface TopicSyncView {

    void onSyncSuccess();

    void onSyncFailed();

    void showError(int msgId);
}
