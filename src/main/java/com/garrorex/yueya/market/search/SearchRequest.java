/*
 * Posts the search keyword as a JSON body of the form {"key": keyword} and parses the reply as the
 * given book-list type.
 */
package com.garrorex.yueya.market.search;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.book.Book;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索图书请求
 */
final class SearchRequest extends JsonRequest<ArrayList<Book>> {

    final String keyword;

    SearchRequest(String url, Type type, Listener successListener, ErrorListener errorListener, String keyword) {
        super(url, false, type, successListener, errorListener);
        this.keyword = keyword;
    }

    @Override
    public final byte[] getBody() {
        // The body is rebuilt from the stored keyword on every getBody call.
        JSONObject jsonBody = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null keyword sends {}.
            jsonBody.put("key", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody.toString().getBytes();
    }
}
