/*
 * Handles the search action from the search field, matching the search button in SearchFragment: a
 * non-empty keyword starts a presenter search and hides the keyboard, while null or empty shows
 * the hint toast instead.
 */
package com.garrorex.yueya.market.search;

import android.text.TextUtils;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.widget.SearchTextListener;
import com.garrorex.yueya.R;

final class SearchViewListener implements SearchTextListener {

    final SearchFragment fragment;

    SearchViewListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchText(String searchKey) {
        if (!TextUtils.isEmpty(searchKey)) {
            fragment.presenter.search(searchKey);
            fragment.searchView.hideKeyboard();
        } else {
            ToastUtils.show(fragment.getContext(), R.string.marketSearchTip);
        }
    }
}
