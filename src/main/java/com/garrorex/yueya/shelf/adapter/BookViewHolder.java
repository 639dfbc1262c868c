/*
 * Holds the cover, title and age views of one book cell, found by id once when the holder is
 * created, so the adapter can bind them on every reuse without looking them up again.
 */
package com.garrorex.yueya.shelf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.yueya.R;

/**
 * View holder class for a book in the shelf.
 *
 */
public final class BookViewHolder extends RecyclerView.ViewHolder {

    public ImageView coverImage;
    public TextView nameText;
    public TextView ageText;

    public BookViewHolder(View itemView) {
        super(itemView);

        ageText = (TextView) itemView.findViewById(R.id.book_age);
        nameText = (TextView) itemView.findViewById(R.id.book_name);
        coverImage = (ImageView) itemView.findViewById(R.id.book_cover);
    }
}
