/*
 * RecyclerView adapter over the fragment's shared book list; every item, whatever its type, is a
 * BookItem tied to the same fragment.
 */
package com.garrorex.yueya.market.category;

import android.support.annotation.NonNull;

import com.garrorex.yueya.entity.book.Book;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

final class BookRcvAdapter extends CommonRcvAdapter<Book> {

    final SubCategoryFragment fragment;

    BookRcvAdapter(SubCategoryFragment fragment, List<Book> data) {
        super(data);

        this.fragment = fragment;
    }

    @NonNull
    @Override
    public AdapterItem createItem(Object type) {
        return new BookItem(fragment);
    }
}
