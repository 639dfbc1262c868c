/*
 * Request that favorites one topic. It is a JsonRequest typed to TopicFavor whose body is the JSON
 * object {"topicId": id}.
 */
package com.garrorex.yueya.topic;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.topic.TopicFavor;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class FavorAddRequest extends JsonRequest<TopicFavor> {

    final TopicFavorRepositoryImpl repository;
    final String topicId;

    FavorAddRequest(TopicFavorRepositoryImpl repository, String url, Type type,
                    Listener listener, ErrorListener errorListener, String topicId) {
        // The true flag is the same one every favorite request passes; registration passes false
        // in this position.
        super(url, true, type, listener, errorListener);
        this.repository = repository;
        this.topicId = topicId;
    }

    @Override
    public byte[] getBody() {
        JSONObject json = new JSONObject();
        try {
            // A null topicId makes JSONObject.put remove the key, which leaves the body as {}.
            json.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }
}
