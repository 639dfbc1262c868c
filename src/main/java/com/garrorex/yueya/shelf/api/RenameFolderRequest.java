/*
 * Request that renames a folder and parses the reply into a Folder.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.book.Folder;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class RenameFolderRequest extends JsonRequest<Folder> {

    final ShelfApiImpl owner;
    final String folderId;
    final String folderName;

    RenameFolderRequest(ShelfApiImpl owner, String url, Type type,
                        Response.Listener listener, Response.ErrorListener errorListener,
                        String folderId, String folderName) {
        super(url, true, type, listener, errorListener);
        this.owner = owner;
        this.folderId = folderId;
        this.folderName = folderName;
    }

    @Override
    public final byte[] getBody() {
        // Both values are put as given, and org.json leaves out a key whose value is null, so a
        // null name sends only folderId.
        JSONObject obj = new JSONObject();
        try {
            obj.put("folderId", folderId);
            obj.put("folderName", folderName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString().getBytes();
    }
}
