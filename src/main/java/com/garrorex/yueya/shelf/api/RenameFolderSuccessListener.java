/*
 * Passes the Folder parsed from a rename reply to the caller's callback, using
 * RenameFolderTypeToken's type so the cast matches.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.book.Folder;

final class RenameFolderSuccessListener implements Response.Listener {

    final ShelfApiImpl owner;
    final ResultCallback callback;

    RenameFolderSuccessListener(ShelfApiImpl owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        Folder folder = (Folder) response;
        callback.onSuccess(folder);
    }
}
