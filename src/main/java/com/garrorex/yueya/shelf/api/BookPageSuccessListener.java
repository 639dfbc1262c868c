/*
 * Delivers a parsed book-page reply to the caller's callback. LoadBooksRequest parses replies into
 * BookListResult through BookPageTypeToken, which is what the cast expects.
 */
package com.garrorex.yueya.shelf.api;

import com.android.volley.Response;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.book.BookListResult;

final class BookPageSuccessListener implements Response.Listener {

    final ShelfApiImpl owner;
    final ResultCallback callback;

    BookPageSuccessListener(ShelfApiImpl owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        BookListResult bookPage = (BookListResult) response;
        callback.onSuccess(bookPage);
    }
}
