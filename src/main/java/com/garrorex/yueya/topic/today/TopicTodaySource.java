/*
 * Source of today's topics, which reports the loaded list or an error code to the callback.
 */
package com.garrorex.yueya.topic.today;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.topic.Topic;

import java.util.List;

public interface TopicTodaySource {

    void loadTopics(ResultCallback<List<Topic>> callback);
}
