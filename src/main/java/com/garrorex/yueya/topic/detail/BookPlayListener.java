/*
 * Receives a row's toggle change together with the toggle, which the receiver may revert, the book
 * and its voice.
 */
package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.Voice;

import kale.bottomtab.view.RadioImageView;

public interface BookPlayListener {
    void onBookPlayChanged(RadioImageView checkBox, Book book, Voice voice, boolean isChecked);
}
