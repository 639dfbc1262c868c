/*
 * Parses the shelf-add reply, a JSON array of the book ids the server added, into a List<String>
 * for the callback; unparsable text becomes ErrorCode.UNKNOW.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class AddShelfResponseParser implements Listener {

    final ResultCallback callback;

    AddShelfResponseParser(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String data = (String) response;
        try {
            JSONArray jsonArray = new JSONArray(data);
            // An empty array yields an empty list, which is still passed to onSuccess.
            List<String> addedBooks = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String addedBookId = jsonArray.getString(i);
                addedBooks.add(addedBookId);
            }
            callback.onSuccess(addedBooks);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON reaches the callback only through onError, never onSuccess.
            callback.onError(ErrorCode.UNKNOW.errorCode);
        }
    }

}
