package com.garrorex.yueya.bookdetail;

import android.view.View;

import com.garrorex.common.widget.OnStatusClickListener;

/**
 * A tap on the details status view goes through the static presenter, which is null once the book
 * page has run onDestroy().
 */
final class ExtStatusClickListener implements OnStatusClickListener {
    final BookExtFragment fragment;

    ExtStatusClickListener(BookExtFragment fragment) {
        this.fragment = fragment;
    }

    public final void onStatusClick(View status, int id) {
        BookDetailFragment.presenter.loadBook();
    }
}
