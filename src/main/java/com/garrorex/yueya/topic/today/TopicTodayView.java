/*
 * Screen methods that TopicTodayLoadCallback calls with load results.
 */
package com.garrorex.yueya.topic.today;

import com.garrorex.yueya.entity.topic.Topic;

import java.util.List;

public interface TopicTodayView {

    void showTopics(List<Topic> topics);

    void showError(int msgId);

    void showLoadFailed();
}
