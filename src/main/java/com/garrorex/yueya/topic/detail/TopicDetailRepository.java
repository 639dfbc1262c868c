/*
 * Loads a topic's detail by id and reports a result or an error code to the callback.
 */
package com.garrorex.yueya.topic.detail;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.topic.TopicDetail;

public interface TopicDetailRepository {

    void loadTopicDetail(String topicId, ResultCallback<TopicDetail> callback);
}
