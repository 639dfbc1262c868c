/*
 * Drives paging and the drop-down menu from the book grid's scroll events. Scrolling down onto the
 * last item asks the presenter for the next page of the selected category, and a scroll that comes
 * to rest hides the menu.
 */
package com.garrorex.yueya.market.category;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

final class BookScrollListener extends RecyclerView.OnScrollListener {
    final SubCategoryFragment fragment;

    BookScrollListener(SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        RecyclerView.Adapter adapter;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        } else {
            adapter = null;
        }
        int totalItem = 0;
        if (adapter != null) {
            totalItem = adapter.getItemCount();
        }
        // findLastVisibleItemPosition is zero-based, so adding one gives a count to compare with
        // the item total; for example, last visible 11 with 12 items triggers a load only while dy
        // is positive.
        lastPos++;
        if (lastPos == totalItem && dy > 0) {
            fragment.presenter.loadBooks(fragment.selectedIndex);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.slidingMenu.hideMenu();
        }
    }
}
