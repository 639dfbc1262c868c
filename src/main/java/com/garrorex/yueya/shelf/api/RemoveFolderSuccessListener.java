/*
 * Passes the raw reply text of a folder-removal request, unparsed, to the caller's callback.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.baselib.android.callback.ResultCallback;

final class RemoveFolderSuccessListener implements Response.Listener {

    final ShelfApiImpl owner;
    final ResultCallback callback;

    RemoveFolderSuccessListener(ShelfApiImpl owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String respStr = (String) response;
        callback.onSuccess(respStr);
    }
}
