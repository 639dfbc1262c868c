package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.base.android.callback.RequestCallback;
import com.garrorex.yueya.entity.book.BookListResult;

/**
 * Casts the parsed response to BookListResult and passes it on. A response of any other type
 * throws ClassCastException.
 */
final class BookPageSuccessListener implements Response.Listener {

    final ShelfApiImpl owner;
    final RequestCallback callback;

    BookPageSuccessListener(ShelfApiImpl owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        BookListResult bookPage = (BookListResult) response;
        callback.onSuccess(bookPage);
    }
}
