package com.garrorex.yueya.topic.history;

import com.garrorex.yueya.entity.topic.TopicListResult;

/**
 * 历史岛加载器
 *
 */
public interface TopicHistoryApi {

    /**
     * 加载一页历史岛
     *
     * @param page     页码
     * @param callback 加载结果回调
     */
    void loadPage(int page, com.baselib.android.callback.ResultCallback<TopicListResult> callback);
}
