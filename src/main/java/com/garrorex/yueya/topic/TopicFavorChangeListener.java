/*
 * Receives topic favorite toggles. FavorCheckedListener passes a null favor when adding and the
 * stored favor otherwise.
 */
package com.garrorex.yueya.topic;

import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.entity.topic.TopicFavor;

public interface TopicFavorChangeListener {

    void onTopicFavorChanged(Topic topic, TopicFavor favor, boolean added);
}
