/*
 * What a topic detail screen shows: the loaded detail, a failed status and an error message.
 */
package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.entity.topic.TopicDetail;

public interface TopicDetailView {
    void showLoadFailed();

    void showDetail(TopicDetail detail);

    void showError(int errorMsgId);
}
