/*
 * Request for the favorites list, a JsonRequest typed to a list of TopicFavor. Its body is always
 * the same JSON object, with favorType 1 and detail 1.
 */
package com.garrorex.yueya.topic;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.topic.TopicFavor;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class FavorListRequest extends JsonRequest<List<TopicFavor>> {

    final TopicFavorRepositoryImpl repository;
    final int detailType;

    FavorListRequest(TopicFavorRepositoryImpl repository, String url, Type type,
                     Listener listener, ErrorListener errorListener) {
        super(url, true, type, listener, errorListener);
        this.repository = repository;
        // Fixed at 1 for every instance. No constructor argument sets it, so the body never
        // varies.
        detailType = 1;
    }

    @Override
    public byte[] getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("favorType", 1);
            json.put("detail", detailType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }

}
