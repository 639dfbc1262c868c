/*
 * Subclass of Gson's TypeToken that records TopicDetail, so getType can give a request the type to
 * parse into.
 */
package com.garrorex.yueya.topic.detail;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.topic.TopicDetail;

final class TopicDetailTypeToken extends TypeToken<TopicDetail>{
    final TopicDetailRepositoryImpl repository;

    TopicDetailTypeToken(TopicDetailRepositoryImpl repository) {
        this.repository = repository;
    }
}
