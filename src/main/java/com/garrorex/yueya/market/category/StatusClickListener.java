/*
 * Tapping the status view retries only when it shows the failure state, and the retry reloads the
 * category list rather than only a failed page.
 */
package com.garrorex.yueya.market.category;

import android.view.View;

import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.common.widget.OnStatusClickListener;

final class StatusClickListener implements OnStatusClickListener {
    final SubCategoryFragment fragment;

    StatusClickListener(SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusClick(View view, int status) {
        //加载失败时点击重新加载
        if (status == LoadStatusView.STATUS_FAIL) {
            fragment.presenter.loadCategories();
        }
    }
}
