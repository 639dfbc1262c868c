/*
 * Subclass of Gson's TypeToken that records TopicListResult, so getType can give the history
 * request its parse type.
 */
package com.garrorex.yueya.topic.history;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.topic.TopicListResult;

final class HistoryTypeToken extends TypeToken<TopicListResult> {

    final TopicHistoryRepository repository;

    HistoryTypeToken(TopicHistoryRepository repository) {
        this.repository = repository;
    }
}
