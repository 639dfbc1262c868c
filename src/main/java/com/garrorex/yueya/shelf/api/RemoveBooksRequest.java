/*
 * Request that removes a list of books from the shelf; the reply is parsed as a list of id
 * strings.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.garrorex.common.net.JsonRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RemoveBooksRequest extends JsonRequest<List<String>> {

    final ShelfApiImpl owner;
    final List bookIds;

    RemoveBooksRequest(ShelfApiImpl owner, String url, Type type,
                       Response.Listener listener, Response.ErrorListener errorListener,
                       List bookIds) {
        super(url, true, type, listener, errorListener);
        this.owner = owner;
        this.bookIds = bookIds;
    }

    @Override
    public final byte[] getBody() {
        JSONObject obj = new JSONObject();
        JSONArray books = new JSONArray();
        // Ids are copied into the array in list order, e.g. ids a and b give a body whose bookIds
        // is ["a","b"].
        for (final Object key : bookIds) {
            books.put(key);
        }
        try {
            obj.put("bookIds", books);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString().getBytes();
    }
}
