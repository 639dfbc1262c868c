package com.garrorex.yueya.shelf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garrorex.yueya.R;

/**
 * View holder class for the add button in the shelf.
 *
 */
public final class AddBookViewHolder extends RecyclerView.ViewHolder {

    public ImageView addButton;

    public AddBookViewHolder(View itemView) {
        super(itemView);

        // The add button's click listener is attached again on every bind, not here.
        addButton = (ImageView) itemView.findViewById(R.id.book_add);
    }
}
