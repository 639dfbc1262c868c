/*
 * Request that loads a page of shelf books, optionally for one folder, and parses the reply into
 * BookListResult.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.book.BookListResult;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadBooksRequest extends JsonRequest<BookListResult> {

    final ShelfApiImpl owner;
    final String folderId;

    LoadBooksRequest(ShelfApiImpl owner, String url, Type type,
                     Response.Listener listener, Response.ErrorListener errorListener,
                     String folderId) {
        super(url, true, type, listener, errorListener);
        this.owner = owner;
        this.folderId = folderId;
    }

    @Override
    public final byte[] getBody() throws com.android.volley.AuthFailureError {
        // A null folder id falls back to the parent's body, so no folderId is sent. With an id the
        // body is folderId set to that id. A JSON error also falls back to the parent's body.
        if (folderId != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("folderId", folderId);
                return obj.toString().getBytes();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.getBody();
    }
}
