/*
 * Keeps the guide's dot indicator in step with the pager by selecting the pager's current position
 * on every scroll callback. It reads the activity's pager and dots fields directly, so both must
 * already be injected when scrolling begins.
 */
package com.garrorex.yueya;

import android.support.v7.widget.RecyclerView;

final class GuidePageScrollListener extends RecyclerView.OnScrollListener {

    final GuideActivity activity;

    GuidePageScrollListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int position = activity.pager.getCurrentPosition();
        activity.dots.setSelect(position);
    }

}
