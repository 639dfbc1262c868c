/*
 * Holds one page of books from the server together with its paging numbers; @Keep stops the
 * shrinker from renaming or removing the fields.
 */
package com.garrorex.yueya.market.category;

import android.support.annotation.Keep;

import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

@Keep
@SuppressWarnings("WeakerAccess")
public class PageBookResp {
    public ArrayList<Book> books;

    public int total;

    public int page;

    public int count;
}
