/*
 * Binds one book cell of the shelf-edit grid. bindViews looks the views up once per recycled view,
 * then handleData fills them for each book and copies the fragment's selectedBookIds into the
 * check mark. A tap anywhere on the cell toggles selection through ItemClickListener, and
 * ItemCheckedListener writes each change back to the fragment.
 */
package com.garrorex.yueya.shelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.book.Book;

import kale.adapter.item.AdapterItem;
import kale.bottomtab.view.RadioImageView;

public final class BookEditItem implements AdapterItem
{
    TextView        nameView;
    TextView        ageView;
    ImageView       coverView;
    RadioImageView  checkView;
    final ShelfEditFragment fragment;

    public BookEditItem(ShelfEditFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleData(Object object, int position)
    {
        Book book = (Book)object;
        nameView.setText(book.getBookName());

        ageView.setText(StringUtils.fitAgeText(XApplication.getInstance().getApplicationContext(), book.getAgeStart(), book.getAgeEnd()));

        ImageLoaderHelper.displayImage(book.getCover(), coverView);

        // The check state is rebuilt from the fragment's selection on every bind, because a
        // recycled view may still show the previous book's state.
        if (fragment.selectedBookIds.contains(book.getBookId()))
        {
            checkView.setChecked(true);
        }
        else
        {
            checkView.setChecked(false);
        }

        // A new listener on each bind, so a toggle acts on the book now shown rather than on the
        // one this view held before.
        checkView.setOnCheckedChangeListener(new ItemCheckedListener(this, book));
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.item_shelf_booksedit;
    }

    @Override
    public void bindViews(View root)
    {
        nameView = (TextView)root.findViewById(R.id.book_name);
        ageView = (TextView)root.findViewById(R.id.book_age);
        coverView = (ImageView)root.findViewById(R.id.book_cover);
        checkView = (RadioImageView)root.findViewById(R.id.checkedImage);

        root.setOnClickListener(new ItemClickListener(this));
    }

    @Override
    public void setViews()
    {

    }
}
