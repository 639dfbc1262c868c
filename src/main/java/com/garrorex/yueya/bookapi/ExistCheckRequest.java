/*
 * Request asking the server whether one book is already on the shelf, sending its id inside a
 * one-element bookIds array; ExistResponseParser and ExistErrorListener receive the reply.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExistCheckRequest extends StringRequest {

    final String bookId;

    public ExistCheckRequest(String url, Listener listener, ErrorListener errorListener, String bookId) {
        super(url, true, listener, errorListener);
        this.bookId = bookId;
    }

    // Request body: {"bookIds": [bookId]}
    @Override
    public final byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(bookId);
        try {
            jsonObject.put("bookIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes is given no charset, so the platform default charset is used.
        return jsonObject.toString().getBytes();
    }

}
