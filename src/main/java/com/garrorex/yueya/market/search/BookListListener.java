/*
 * Receives a loaded book list; SearchFragment implements it to refill its grid.
 */
package com.garrorex.yueya.market.search;

import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

/**
 * 图书列表加载回调
 */
public interface BookListListener {

    void onBooksLoaded(ArrayList<Book> books);

}
