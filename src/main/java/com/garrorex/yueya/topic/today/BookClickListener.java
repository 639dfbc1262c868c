/*
 * Click handler for one book view on a topic card: it passes the clicked view and its book to the
 * adapter's book listener, and does nothing if no listener is set.
 */
package com.garrorex.yueya.topic.today;

import android.view.View;

import com.garrorex.yueya.entity.book.Book;

final class BookClickListener implements View.OnClickListener {

    final TopicTodayAdapter adapter;
    final Book book;

    BookClickListener(TopicTodayAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        if (adapter.bookListener != null) {
            adapter.bookListener.onBookClick(v, book);
        }
    }
}
