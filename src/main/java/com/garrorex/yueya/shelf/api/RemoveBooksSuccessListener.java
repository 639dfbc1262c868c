/*
 * Hands the list of ids parsed from a book-removal reply to the caller's callback, typed by
 * BookIdListTypeToken.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.baselib.android.callback.ResultCallback;

import java.util.List;

final class RemoveBooksSuccessListener implements Response.Listener {

    final ShelfApiImpl owner;
    final ResultCallback callback;

    RemoveBooksSuccessListener(ShelfApiImpl owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        List bookIds = (List) response;
        callback.onSuccess(bookIds);
    }
}
