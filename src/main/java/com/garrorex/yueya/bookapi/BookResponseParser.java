package com.garrorex.yueya.bookapi;

import com.a.a.v;
import com.basekit.core.callback.Callback;
import com.garrorex.yueya.entity.book.Book;

final class BookResponseParser implements v {

    final Callback callback;

    BookResponseParser(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object response) {
        // The response arrives already built as a Book; no JSON is parsed here.
        Book book = (Book) response;
        callback.onSuccess(book);
    }

}
