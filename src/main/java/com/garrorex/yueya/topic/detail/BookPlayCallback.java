/*
 * Forwards one row's toggle changes to adapter.playListener, passing along the bound book and that
 * book's primary voice. It reads the listener at event time, so a listener set after binding still
 * receives the change, and with no listener the change is dropped.
 */
package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.entity.book.Book;

import kale.bottomtab.view.RadioImageView;
import kale.bottomtab.view.OnCheckedChangeListener;

final class BookPlayCallback implements OnCheckedChangeListener {
    final BookAdapter adapter;
    final Book book;

    BookPlayCallback(BookAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public final void onCheckedChanged(RadioImageView checkBox, boolean isChecked) {
        if (adapter.playListener != null) {
            adapter.playListener
                    .onBookPlayChanged(checkBox, book, book.getPrimaryVoice(), isChecked);
        }
    }
}
