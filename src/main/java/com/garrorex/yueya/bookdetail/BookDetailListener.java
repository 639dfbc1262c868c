/*
 * Receives the fetched book detail, replaces the presenter's book with it and shows the book, its
 * voices and its info; on failure it shows the error message and the error state.
 */
package com.garrorex.yueya.bookdetail;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.entity.book.Book;

final class BookDetailListener implements ResultCallback {

    final BookPagePresenter presenter;

    BookDetailListener(BookPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        Book fetchedBook = (Book) result;
        // The book is replaced even when the view is already detached, so later calls such as
        // recordPlay use the fetched copy.
        presenter.book = fetchedBook;
        if (presenter.bookView != null) {
            presenter.bookView.showBook(presenter.book);
            presenter.bookView.showVoices(presenter.book.getVoices());
            presenter.bookView.showBookInfo(presenter.book);
        }
    }

    @Override
    public final void onError(int errorCode) {
        presenter.sendEvent(ErrorCode.errorOfCode(errorCode).msgId);
        presenter.showError();
    }

}
