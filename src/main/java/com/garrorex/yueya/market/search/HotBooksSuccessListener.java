package com.garrorex.yueya.market.search;

import com.a.a.v;
import com.b.a.b.a;
import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

final class HotBooksSuccessListener implements v {

    final a callback;

    HotBooksSuccessListener(a callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object response) {
        // The request was built with the ArrayList<Book> type, so the parsed response has that
        // type.
        ArrayList<Book> books = (ArrayList<Book>) response;
        callback.a(books);
    }
}
