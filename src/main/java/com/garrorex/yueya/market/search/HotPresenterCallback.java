/*
 * Passes hot-book results to the presenter's listener, the search fragment; on error it passes an
 * empty list, which clears the grid instead of showing a fail state. Neither path acts after
 * detachView has set the listener to null.
 */
package com.garrorex.yueya.market.search;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

final class HotPresenterCallback implements ResultCallback {

    final SearchPresenter presenter;

    HotPresenterCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object response) {
        ArrayList<Book> books = (ArrayList<Book>) response;
        if (presenter.listener != null) {
            presenter.listener.onBooksLoaded(books);
        }
    }

    @Override
    public final void onError(int code) {
        if (presenter.listener != null) {
            presenter.listener.onBooksLoaded(new ArrayList<Book>());
        }
    }

}
