/*
 * Runs the market search screen: a three-column grid first filled with hot books requested when
 * the view is created, then replaced by search results. Both the keyboard search action and the
 * search button send a non-empty keyword to SearchPresenter, which reports back through
 * onBooksLoaded or the showLoading, showError and showEmpty states. The books list is the
 * adapter's data and is changed in place. The status view swaps with the grid, and a tap on it in
 * the fail state repeats the last search.
 */
package com.garrorex.yueya.market.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.common.widget.SearchEditView;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.book.Book;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kale.adapter.CommonRcvAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 书行搜索
 */
@ContentView(R.layout.fragment_market_search)
public class SearchFragment extends BaseFragment implements BookListListener {

    /**
     * Package-private so the listener classes in this package can reach the view and the
     * presenter.
     */
    @ViewInject(R.id.sev)
    SearchEditView searchView;
    @ViewInject(R.id.lsv_loadingStatus)
    private LoadStatusView statusView;
    @ViewInject(R.id.rv_books)
    private RecyclerView booksView;
    private CommonRcvAdapter<Book> adapter;
    SearchPresenter presenter;
    /**
     * Handed to the adapter at construction, so onBooksLoaded refills it rather than assigning a
     * new list.
     */
    private ArrayList<Book> books = new ArrayList<>();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchView.setMaxLength(16);
        searchView.setOnSearchViewListener(new SearchViewListener(this));
        searchView.setSearchHint(getString(R.string.marketSearchTip));
        statusView.setOnStatusClickListener(new StatusClickListener(this));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        booksView.setLayoutManager(layoutManager);
        adapter = new SearchAdapter(this, books);
        booksView.setAdapter(adapter);
        // Built before the hot request because HotPresenterCallback reads the presenter's
        // listener; the hot request skips showLoading and on failure just leaves an empty grid.
        presenter = new SearchPresenter(this);
        // 加载热门图书
        HotPresenterCallback callback = new HotPresenterCallback(presenter);
        Type type = new HotBookListType().getType();
        JsonRequest<ArrayList<Book>> hotRequest = new JsonRequest<>("http://app.example/reader/v100/market/hot.do",
                false, type, new HotBooksSuccessListener(callback), new HotBooksErrorListener(callback));
        XApplication.getInstance().addRequest(hotRequest);
    }

    @Override
    public final void onBooksLoaded(ArrayList<Book> books) {
        booksView.setVisibility(View.VISIBLE);
        statusView.setStatus(LoadStatusView.STATUS_GONE);
        this.books.clear();
        // Shows the grid and hides the status view even for an empty list, as the hot-books error
        // path sends.
        this.books.addAll(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showLoading() {
        super.showLoading();
        booksView.setVisibility(View.GONE);
        statusView.setStatus(LoadStatusView.STATUS_LOADING);
    }

    @Override
    public final void showError() {
        super.showError();
        booksView.setVisibility(View.GONE);
        statusView.setStatus(LoadStatusView.STATUS_FAIL);
    }

    @Override
    public final void showEmpty() {
        super.showEmpty();
        booksView.setVisibility(View.GONE);
        statusView.setStatus(LoadStatusView.STATUS_EMPTY);
    }

    @Event({R.id.v_nav_back, R.id.tv_search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back:
                getActivity().finish();
                break;
            case R.id.tv_search:
                String searchKey = searchView.getKeyword();
                // TextUtils.isEmpty treats null and "" alike, so both show the hint toast; a
                // keyword of spaces is not empty and is searched.
                if (!TextUtils.isEmpty(searchKey)) {
                    presenter.search(searchKey);
                    searchView.hideKeyboard();
                } else {
                    com.basekit.android.util.ToastUtils.show(getContext(), R.string.marketSearchTip);
                }
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("SearchPage");
    }
}
