package com.garrorex.yueya.bookapi;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.book.Book;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class BookDetailRequest extends JsonRequest<Book> {

    final String key;

    final String value;

    /**
     * key and value are kept for the body built in getBody(); type says what the response is parsed
     * into.
     */
    BookDetailRequest(String url, Type type, Listener listener, ErrorListener errorListener, String key, String value) {
        super(url, true, type, listener, errorListener);
        this.key = key;
        this.value = value;
    }

    // Request body: a JSON object holding the single key/value pair
    @Override
    public final byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null value sends {}.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString().getBytes();
    }

}
