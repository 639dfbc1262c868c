/*
 * Page-side methods that the book presenter and its result listeners call to show the book, its
 * voices, its shelf state and play counts.
 */
package com.garrorex.yueya.bookdetail;

import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.Voice;

import java.util.ArrayList;

/**
 * 功能：书详情视图
 */
public interface BookPageCallback {

    void showBook(Book book);

    void setOnShelf(boolean onShelf);

    void showVoices(ArrayList<Voice> voice);

    void showBookInfo(Book book);

    void updatePlayCount(String id, int count);
}
