/*
 * Binds one Book to a cell of the sub-category book grid. bindViews looks up the cell's views
 * once, setViews attaches the click listener, and handleData fills the views for each book it is
 * given. The book is stored as the root view's tag so that BookItemClickListener can read it back
 * on a click.
 */
package com.garrorex.yueya.market.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.common.widget.DrawableTextView;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;

import kale.adapter.item.AdapterItem;

public final class BookItem implements AdapterItem {
    final SubCategoryFragment fragment;

    View itemView;
    ImageView coverView;
    TextView nameView;
    TextView authorView;
    DrawableTextView playCountView;

    protected BookItem(SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleData(Object item, int position) {
        Book book = (Book) item;
        // The click listener reads this tag to know which book was tapped, so it has to be
        // refreshed on every rebind of a recycled cell.
        itemView.setTag(book);
        ImageLoaderHelper.displayImage(book.getCover(), coverView);
        nameView.setText(StringUtils.wrapBookTitle(book.getBookName()));
        authorView.setText(book.getAuthor());
        // The play count is hidden for every book in this list.
        playCountView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_selection_book;
    }

    @Override
    public void bindViews(View root) {
        itemView = root;
        coverView = (ImageView) root.findViewById(R.id.iv_bookCover);
        nameView = (TextView) root.findViewById(R.id.tv_bookName);
        authorView = (TextView) root.findViewById(R.id.tv_bookAuthor);
        playCountView = (DrawableTextView) root.findViewById(R.id.dtv_playCount);
    }

    @Override
    public void setViews() {
        itemView.setOnClickListener(new BookItemClickListener(this));
    }
}
