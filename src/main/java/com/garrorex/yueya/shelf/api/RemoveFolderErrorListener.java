package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.android.callback.RequestCallback;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * Only the code from the parsed Volley error reaches the callback. Nothing else from the error is
 * passed on.
 */
final class RemoveFolderErrorListener implements Response.ErrorListener {

    final ShelfApiImpl owner;
    final RequestCallback callback;

    RemoveFolderErrorListener(ShelfApiImpl owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        callback.onFailure(ErrorResponseParser.parse(error).code);
    }
}
