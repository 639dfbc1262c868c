package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.base.android.callback.RequestCallback;

/**
 * Passes the raw response string on. A response that is not a String throws ClassCastException.
 */
final class RemoveFolderSuccessListener implements Response.Listener {

    final ShelfApiImpl owner;
    final RequestCallback callback;

    RemoveFolderSuccessListener(ShelfApiImpl owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String respStr = (String) response;
        callback.onSuccess(respStr);
    }
}
