/*
 * Runs keyword searches for a listener that must also be a BookPageView, since the constructor
 * casts it for BasePresenter. Each search saves the keyword, shows loading, and queues a
 * SearchRequest whose listeners report to SearchPresenterCallback.
 */
package com.garrorex.yueya.market.search;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.bookdetail.BasePresenter;
import com.garrorex.yueya.bookdetail.BookPageView;

import java.lang.reflect.Type;

/**
 * 搜索图书列表
 */
public final class SearchPresenter extends BasePresenter {

    BookListListener listener;
    String keyword;

    public SearchPresenter(BookListListener listener) {
        super((BookPageView) listener);
        this.listener = listener;
    }

    @Override
    public final void detachView() {
        super.detachView();
        // Later callbacks check listener and skip delivery once it is null.
        listener = null;
    }

    /**
     * 根据关键字搜索图书
     *
     * @param keyword 搜索关键字
     */
    public final void search(String keyword) {
        // Kept so a tap on the fail state can resend the same keyword.
        this.keyword = keyword;
        showLoading();
        ResultCallback callback = new SearchPresenterCallback(this);
        Type type = new SearchBookListType().getType();
        SearchRequest searchRequest = new SearchRequest("http://app.example/reader/v100/market/search.do", type,
                new SearchSuccessListener(callback), new SearchErrorListener(callback), keyword);
        XApplication.getInstance().addRequest(searchRequest);
    }

}
