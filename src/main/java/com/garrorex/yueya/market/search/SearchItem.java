/*
 * Binds one grid cell: bindViews finds the cover, title, author and play-count views once,
 * setViews attaches a click listener, and handleData fills the views for each position. The Book
 * is stored as the row's tag so the shared click listener opens whichever book the recycled row
 * shows now.
 */
package com.garrorex.yueya.market.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.common.widget.DrawableTextView;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;

import kale.adapter.item.AdapterItem;

/**
 * 搜索图书子项
 */
public final class SearchItem implements AdapterItem {

    final SearchFragment fragment;
    View itemView;
    ImageView coverView;
    TextView nameView;
    TextView authorView;
    DrawableTextView playCountView;

    protected SearchItem(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.item_selection_book;
    }

    @Override
    public final void bindViews(View itemView) {
        this.itemView = itemView;
        coverView = (ImageView) itemView.findViewById(R.id.iv_bookCover);
        nameView = (TextView) itemView.findViewById(R.id.tv_bookName);
        authorView = (TextView) itemView.findViewById(R.id.tv_bookAuthor);
        playCountView = (DrawableTextView) itemView.findViewById(R.id.dtv_playCount);
    }

    @Override
    public final void setViews() {
        // Relies on bindViews having set itemView first; the listener is attached once and reads
        // the tag at click time.
        itemView.setOnClickListener(new SearchItemClickListener(this));
    }

    @Override
    public final void handleData(Object type, int position) {
        Book book = (Book) type;
        itemView.setTag(book);
        ImageLoaderHelper.displayImage(book.getCover(), coverView);
        nameView.setText(StringUtils.wrapBookTitle(book.getBookName()));
        authorView.setText(book.getAuthor());
        // Play count is hidden for every search result.
        playCountView.setVisibility(View.GONE);
    }
}
