/*
 * Adapts the shelf-edit book list to a RecyclerView, giving every row a BookEditItem tied to the
 * owning ShelfEditFragment, whose selection list the items read and change.
 */
package com.garrorex.yueya.shelf;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrorex.yueya.entity.book.Book;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public final class BookEditAdapter extends CommonRcvAdapter<Book>
{
    final ShelfEditFragment fragment;

    public BookEditAdapter(ShelfEditFragment editFragment, @Nullable List<Book> data)
    {
        super(data);
        fragment = editFragment;
    }

    @NonNull
    @Override
    public AdapterItem createItem(Object type)
    {
        return new BookEditItem(fragment);
    }
}
