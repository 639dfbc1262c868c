/*
 * Volley JSON request for one page of topic history, parsed as TopicListResult. Its body holds the
 * page number and the repository's pageSize as capacity, e.g. page 2 with the default size sends
 * page 2 and capacity 20.
 */
package com.garrorex.yueya.topic.history;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.topic.TopicListResult;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class TopicHistoryRequest extends JsonRequest<TopicListResult> {

    final TopicHistoryRepository owner;

    final int page;

    TopicHistoryRequest(TopicHistoryRepository owner,
                        String url,
                        Type type,
                        Listener successListener,
                        ErrorListener errorListener,
                        int page
                        ) {
        super(url, true, type, successListener, errorListener);
        this.owner=owner;
        this.page=page;
    }

    @Override
    public byte[] getBody() {
        JSONObject object=new JSONObject();
        try {
            object.put("page",page);
            // Read from the owner each time the body is built, so a change to pageSize affects
            // requests whose body has not been built yet.
            object.put("capacity",owner.pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes with no charset argument encodes with the platform's default charset.
        return object.toString().getBytes();
    }
}
