/*
 * Carries a list of book ids and an optional folder id to the shelf-add endpoint, and writes them
 * as the JSON request body when Volley asks for it.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.StringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AddShelfRequest extends StringRequest {

    final List bookIds;

    final String folderId;

    AddShelfRequest(String url, Listener listener, ErrorListener errorListener, List bookIds, String folderId) {
        super(url, true, listener, errorListener);
        this.bookIds = bookIds;
        this.folderId = folderId;
    }

    // Request body: {"bookIds": [...], "folderId": ...}; folderId only when set
    @Override
    public final byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // Each id is cast to String. A non-String element or a null list throws, the exception
            // is caught below, and the body is left as {} with no bookIds.
            for (Object id : bookIds) {
                jsonArray.put((String) id);
            }
            jsonObject.put("bookIds", jsonArray);

            if (folderId != null) {
                jsonObject.put("folderId", folderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes is given no charset, so the platform default charset is used.
        return jsonObject.toString().getBytes();
    }
}
