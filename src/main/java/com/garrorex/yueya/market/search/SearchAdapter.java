/*
 * Adapts the fragment's book list to the grid; createItem ignores the type, so every row is a
 * SearchItem tied to this fragment.
 */
package com.garrorex.yueya.market.search;

import android.support.annotation.NonNull;

import com.garrorex.yueya.entity.book.Book;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

final class SearchAdapter extends CommonRcvAdapter<Book> {

    final SearchFragment fragment;

    SearchAdapter(SearchFragment fragment, List list) {
        super(list);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public final AdapterItem createItem(Object type) {
        return new SearchItem(fragment);
    }
}
