/*
 * Opens the detail screen for the book stored as the clicked view's tag, using the owning
 * fragment's context to navigate.
 */
package com.garrorex.yueya.market.category;

import android.view.View;

import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.entity.book.Book;

final class BookItemClickListener implements View.OnClickListener {
    final BookItem item;

    BookItemClickListener(BookItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Navigator.openBookDetail(item.fragment.getContext(), (Book) view.getTag());
    }
}
