/*
 * Sends non-empty search results to the listener and shows the empty state for zero results; with
 * the listener detached it does nothing. Errors always go to presenter.showError, detached or not.
 * Example: zero matches leads to view.showEmpty, not an empty grid.
 */
package com.garrorex.yueya.market.search;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

final class SearchPresenterCallback implements ResultCallback {

    final SearchPresenter presenter;

    SearchPresenterCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object response) {
        ArrayList<Book> books = (ArrayList<Book>) response;
        if (presenter.listener != null) {
            if (books.isEmpty()) {
                if (presenter.view != null) {
                    presenter.view.showEmpty();
                }
            } else {
                presenter.listener.onBooksLoaded(books);
            }
        }
    }

    @Override
    public final void onError(int code) {
        presenter.showError();
    }

}
