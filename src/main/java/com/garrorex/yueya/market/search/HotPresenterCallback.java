package com.garrorex.yueya.market.search;

import com.b.a.b.a;
import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

final class HotPresenterCallback implements a {

    final SearchPresenter presenter;

    HotPresenterCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(Object response) {
        ArrayList<Book> books = (ArrayList<Book>) response;
        // Results that arrive after the presenter is detached are ignored.
        if (presenter.listener != null) {
            presenter.listener.onBooksLoaded(books);
        }
    }

    /**
     * Any failure shows an empty list instead of an error, whatever the code is.
     */
    @Override
    public final void a(int code) {
        if (presenter.listener != null) {
            presenter.listener.onBooksLoaded(new ArrayList<Book>());
        }
    }

}
