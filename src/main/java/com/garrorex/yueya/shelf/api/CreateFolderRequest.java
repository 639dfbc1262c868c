/*
 * Request that creates a folder from a list of book ids and a name; its reply is parsed into a
 * Folder.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.book.Folder;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CreateFolderRequest extends JsonRequest<Folder> {

    final ShelfApiImpl owner;
    final List bookIds;
    final String folderName;

    CreateFolderRequest(ShelfApiImpl owner, String url, Type type,
                        Response.Listener listener, Response.ErrorListener errorListener,
                        List bookIds, String folderName) {
        super(url, true, type, listener, errorListener);
        this.owner = owner;
        this.bookIds = bookIds;
        this.folderName = folderName;
    }

    @Override
    public final byte[] getBody() {
        JSONObject obj = new JSONObject();
        JSONArray books = new JSONArray();
        // Ids are copied into the JSON array in list order; an empty list sends an empty array,
        // e.g. bookIds [] with folderName "Kids".
        for (final Object key : bookIds) {
            books.put(key);
        }
        try {
            obj.put("bookIds", books);
            obj.put("folderName", folderName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes() uses the platform charset, which is UTF-8 on Android.
        return obj.toString().getBytes();
    }
}
