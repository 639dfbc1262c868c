/*
 * Request that unfavors topics. It is a StringRequest whose body is a JSON object holding a
 * favorIds array built from the given list.
 */
package com.garrorex.yueya.topic;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.StringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FavorRemoveRequest extends StringRequest {

    final TopicFavorRepositoryImpl repository;
    final List favorIds;

    FavorRemoveRequest(TopicFavorRepositoryImpl repository, String url,
                       Listener listener, ErrorListener errorListener, List favorIds) {
        super(url, true, listener, errorListener);
        this.repository = repository;
        this.favorIds = favorIds;
    }

    @Override
    public byte[] getBody() {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // favorIds must be non-null, because the loop does not guard it. Ids keep list order:
            // for ["a","b"] the body is {"favorIds":["a","b"]}.
            for (Object favorId : favorIds) {
                array.put(favorId);
            }
            json.put("favorIds", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes();
    }
}
