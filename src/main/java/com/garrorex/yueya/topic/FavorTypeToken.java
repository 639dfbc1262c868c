/*
 * Gson TypeToken subclass whose getType() gives TopicFavor, the type the add-favorite response is
 * parsed into.
 */
package com.garrorex.yueya.topic;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.topic.TopicFavor;

final class FavorTypeToken extends TypeToken<TopicFavor> {

    final TopicFavorRepositoryImpl repository;

    FavorTypeToken(TopicFavorRepositoryImpl repository) {
        super();
        this.repository = repository;
    }
}
