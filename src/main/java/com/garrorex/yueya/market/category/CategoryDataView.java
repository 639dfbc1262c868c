/*
 * Callbacks through which a presenter hands the categories, and the books of one category, to its
 * screen.
 */
package com.garrorex.yueya.market.category;

import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

public interface CategoryDataView {
    void showBooks(ArrayList<Book> data, CategoryItem category);

    void showCategories(ArrayList<? extends CategoryItem> categories);
}
