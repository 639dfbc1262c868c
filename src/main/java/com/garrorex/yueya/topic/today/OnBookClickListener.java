/*
 * Callback the adapter uses to report a tap on a book inside a topic card.
 */
package com.garrorex.yueya.topic.today;

import android.view.View;

import com.garrorex.yueya.entity.book.Book;

public interface OnBookClickListener {

    void onBookClick(View view, Book book);
}
