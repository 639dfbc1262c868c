/*
 * Reports a failed book-removal request to the caller as the code parsed from the Volley error,
 * through the callback's onError.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class RemoveBooksErrorListener implements Response.ErrorListener {

    final ShelfApiImpl owner;
    final ResultCallback callback;

    RemoveBooksErrorListener(ShelfApiImpl owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
