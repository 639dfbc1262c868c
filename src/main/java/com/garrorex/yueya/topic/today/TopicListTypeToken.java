/*
 * Gson type token whose generic superclass records List<Topic>, so the JSON response is parsed
 * into a list of topics and not into raw maps.
 */
package com.garrorex.yueya.topic.today;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.topic.Topic;

import java.util.List;

final class TopicListTypeToken extends TypeToken<List<Topic>> {
    final TopicTodayRemoteSource source;

    TopicListTypeToken(TopicTodayRemoteSource source) {
        this.source = source;
    }
}
