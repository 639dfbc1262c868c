/*
 * Receives paged book results for one category and appends them to the presenter's shared
 * per-category cache. It then pushes the whole accumulated list to the view if one is attached.
 * The end of the data and failures are reported as events.
 */
package com.garrorex.yueya.market.category;

import com.base.data.loader.PageCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

public final class BookPageCallback implements PageCallback<Book> {
    final CategoryBookPresenter presenter;
    private CategoryItem category;

    public BookPageCallback(CategoryBookPresenter presenter, CategoryItem category) {
        this.presenter = presenter;
        this.category = category;
    }

    @Override
    public void onPageLoaded(ArrayList<Book> data, int currentPage) {
        // The first page creates the cache entry and later pages append to it, so the view always
        // gets every page loaded so far.
        if (!presenter.cachedBooks.containsKey(category)) {
            presenter.cachedBooks.put(category, new ArrayList<>());
        }
        presenter.cachedBooks.get(category).addAll(data);
        if (presenter.dataView != null) {
            presenter.dataView.showBooks(presenter.cachedBooks.get(category), category);
        }
    }

    @Override
    public void onNoMore() {
        // No more data
        presenter.sendEvent(R.string.nomore);
    }

    @Override
    public void onPageFailed(int errorCode, int loadType) {
        // Only a loadType of 0 shows the error state and message; other load types fail without
        // any visible change.
        if (loadType == 0) {
            presenter.showError();
            presenter.sendEvent(ErrorCode.errorOfCode(errorCode).msgId);
        }
    }
}
