package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.base.android.callback.RequestCallback;
import com.garrorex.yueya.entity.book.Folder;

/**
 * Casts the parsed response to Folder and passes it on. A response of any other type throws
 * ClassCastException.
 */
final class CreateFolderSuccessListener implements Response.Listener {

    final ShelfApiImpl owner;
    final RequestCallback callback;

    CreateFolderSuccessListener(ShelfApiImpl owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        Folder folder = (Folder) response;
        callback.onSuccess(folder);
    }
}
