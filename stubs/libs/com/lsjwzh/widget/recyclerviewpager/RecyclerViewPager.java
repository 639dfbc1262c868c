// Stand-in for lsjwzh's RecyclerViewPager (com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager):
// a RecyclerView that settles on whole pages. Scrolling always ends snapped to a page; with
// single-page fling on, one fling moves at most one page.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewPager extends RecyclerView {

    private SnapHelper snapHelper;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        // The attrs reach only RecyclerView, so pager attributes set in layout XML, such as
        // single-page fling, have no effect here, unlike the library, whose constructor reads
        // them.
        super(context, attrs, defStyle);
        setSinglePageFling(false);
    }

    /** true: a fling moves at most one page; false: a fling may cross pages, then snaps. */
    public void setSinglePageFling(boolean singlePageFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = singlePageFling ? new PagerSnapHelper() : new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /** Adapter position of the page nearest the middle of the pager, or NO_POSITION if none. */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return NO_POSITION;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        View nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal
                    ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            float distance = Math.abs(childCenter - center);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        return nearest == null ? NO_POSITION : getChildAdapterPosition(nearest);
    }
}
