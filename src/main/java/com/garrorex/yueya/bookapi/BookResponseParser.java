/*
 * Receives the response already typed as Book by the detail request and hands it unchanged to the
 * callback's onSuccess.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.book.Book;

final class BookResponseParser implements Listener {

    final ResultCallback callback;

    BookResponseParser(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        Book book = (Book) response;
        callback.onSuccess(book);
    }

}
