/*
 * Responds to taps on the search screen's status view; only the fail state reacts, resending the
 * presenter's saved keyword, while loading, empty and other states ignore the tap.
 */
package com.garrorex.yueya.market.search;

import android.view.View;

import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.common.widget.OnStatusClickListener;

final class StatusClickListener implements OnStatusClickListener {

    final SearchFragment fragment;

    StatusClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStatusClick(View statusView, int status) {
        // 出错状态下点击重新搜索
        if (status == LoadStatusView.STATUS_FAIL) {
            fragment.presenter.search(fragment.presenter.keyword);
        }
    }
}
