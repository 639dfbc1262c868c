/*
 * Keeps ShelfEditFragment's selection in step with one cell's check mark and updates the
 * select-all label after each change.
 */
package com.garrorex.yueya.shelf;

import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;

import kale.bottomtab.view.RadioImageView;
import kale.bottomtab.view.OnCheckedChangeListener;

final class ItemCheckedListener implements OnCheckedChangeListener
{
    final Book book;
    final BookEditItem item;

    ItemCheckedListener(BookEditItem item, Book book)
    {
        this.item = item;
        this.book = book;
    }

    @Override
    public void onCheckedChanged(RadioImageView radioImageView, boolean isChecked)
    {
        if (isChecked)
        {
            // The contains checks keep the id list free of duplicates, so its size counts distinct
            // selected books.
            if (!item.fragment.selectedBookIds.contains(book.getBookId()))
                item.fragment.selectedBookIds.add(book.getBookId());
        }
        else
        {
            if (item.fragment.selectedBookIds.contains(book.getBookId()))
                item.fragment.selectedBookIds.remove(book.getBookId());
        }

        // Equal sizes mean every book is selected, for example 3 ids for 3 books, so the label
        // then offers unchecking all.
        if (item.fragment.selectedBookIds.size() == item.fragment.books.size())
            item.fragment.selectAllView.setText(item.fragment.getString(R.string.uncheck_all));
        else
            item.fragment.selectAllView.setText(item.fragment.getString(R.string.check_all));
    }
}
