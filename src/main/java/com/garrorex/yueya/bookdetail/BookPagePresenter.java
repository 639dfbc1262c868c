/*
 * Drives the book page: it takes the book from the creation bundle, shows it, then fires network
 * requests whose listeners write back into book and bookView. loadBook relies on onCreate having
 * set book, and loadBook and recordPlay do nothing while book is null.
 */
package com.garrorex.yueya.bookdetail;

import android.os.Bundle;
import android.os.SystemClock;

import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.bookapi.ExistCheckRequest;
import com.garrorex.yueya.bookapi.ExistErrorListener;
import com.garrorex.yueya.bookapi.ExistResponseParser;
import com.garrorex.yueya.entity.book.Book;

/**
 * Presenter for the book page. bookView is cleared in detachView, so the async listeners must check
 * it for null before use.
 */
public final class BookPagePresenter extends BasePresenter {

    public BookPagePresenter(BookPageCallback view) {
        // The view is cast to BookPageView for BasePresenter, so the object passed must implement
        // both interfaces or the constructor throws ClassCastException.
        super((BookPageView) view);
        bookView = view;
    }

    protected Book book;

    BookPageCallback bookView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        book = bundle.getParcelable("book");
    }

    public final void loadBook() {
        if (book != null) {
            bookView.showBook(book);
            // The shelf check needs a current account, but the detail fetch below runs either way.
            if (XApplication.getInstance().currentAccount != null) {
                ShelfExistListener listener = new ShelfExistListener(this);
                XApplication.getInstance().addRequest(new ExistCheckRequest("http://app.reader.example/app/v100/shelf/book/exist.do",
                        new ExistResponseParser(listener), new ExistErrorListener(listener), book.getBookId()));
            }
            showLoading();
            BookShelfRepository.fetchBookDetail("bookId", book.getBookId(), new BookDetailListener(this));
        }
    }

    public final void addToShelf() {
        if (view != null) {
            view.showProgress(R.string.pleaseWait);
            startTime = SystemClock.elapsedRealtime();
        }
        if (book != null) {
            // With no book, progress is still shown but no request is sent.
            BookShelfRepository.addBookToShelf(book.getBookId(), new AddToShelfListener(this));
        }
    }

    public final void recordPlay(String voiceId) {
        if (book != null) {
            BookShelfRepository.reportPlayCount(voiceId, new PlayCountListener(this, voiceId));
        }
    }

    @Override
    public final void detachView() {
        super.detachView();
        bookView = null;
    }

    public final Book getBook() {
        return book;
    }

}
