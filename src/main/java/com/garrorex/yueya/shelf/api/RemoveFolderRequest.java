/*
 * String request that removes a folder; the body carries the folder id and the soft flag.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.garrorex.common.net.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class RemoveFolderRequest extends StringRequest {

    final ShelfApiImpl owner;
    final boolean softDelete;
    final String folderId;

    RemoveFolderRequest(ShelfApiImpl owner, String url,
                        Response.Listener successListener,
                        Response.ErrorListener errorListener,
                        boolean softDelete, String folderId) {
        super(url, true, successListener, errorListener);
        this.owner = owner;
        this.softDelete = softDelete;
        this.folderId = folderId;
    }

    @Override
    public final byte[] getBody() {
        JSONObject obj = new JSONObject();
        try {
            // The flag is sent as a number, e.g. softDelete true and folder f1 give soft 1 and
            // folderId f1 in the body.
            obj.put("soft", softDelete ? 1 : 0);
            obj.put("folderId", folderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString().getBytes();
    }
}
