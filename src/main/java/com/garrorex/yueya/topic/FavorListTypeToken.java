/*
 * Gson TypeToken subclass capturing List<TopicFavor>, so the favorites request keeps the element
 * type that erasure would drop.
 */
package com.garrorex.yueya.topic;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.topic.TopicFavor;

import java.util.List;

final class FavorListTypeToken extends TypeToken<List<TopicFavor>> {

    final TopicFavorRepositoryImpl repository;

    FavorListTypeToken(TopicFavorRepositoryImpl repository) {
        super();
        this.repository = repository;
    }
}
