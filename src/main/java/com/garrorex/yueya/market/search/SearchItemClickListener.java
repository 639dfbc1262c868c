/*
 * Opens the detail page for the Book tagged on the clicked row, using the owning fragment's
 * context; the tag must have been set by SearchItem.handleData.
 */
package com.garrorex.yueya.market.search;

import android.view.View;

import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.entity.book.Book;

final class SearchItemClickListener implements View.OnClickListener {

    final SearchItem item;

    SearchItemClickListener(SearchItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View book) {
        Navigator.openBookDetail(item.fragment.getContext(), (Book) book.getTag());
    }
}
