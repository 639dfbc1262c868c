/*
 * Volley JSON request for one topic's detail, parsed into TopicDetail through the Type it is
 * given. Its body is a JSON object that holds only topicId.
 */
package com.garrorex.yueya.topic.detail;

import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.topic.TopicDetail;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicDetailRequest extends JsonRequest<TopicDetail>{
    final TopicDetailRepositoryImpl owner;

    final String topicId;

    TopicDetailRequest(TopicDetailRepositoryImpl owner,
                       String url,
                       Type type,
                       com.android.volley.Response.Listener successListener,
                       com.android.volley.Response.ErrorListener errorListener,
                       String topicId) {
        super(url, true, type, successListener, errorListener);
        this.owner=owner;
        this.topicId=topicId;
    }

    @Override
    public byte[] getBody() {
        JSONObject object=new JSONObject();
        try {
            // A null topicId leaves the key out, because org.json's put removes the mapping when
            // the value is null.
            object.put("topicId",topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes with no charset argument encodes with the platform's default charset.
        return object.toString().getBytes();
    }
}
