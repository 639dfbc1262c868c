/*
 * Holds the views of one book row. Each view is looked up by id once, when the holder is created,
 * so binding only sets values. A cast throws at construction if the layout gives one of these ids
 * to a view of another type.
 */
package com.garrorex.yueya.topic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.yueya.R;

import kale.bottomtab.view.RadioImageView;

public final class BookViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverView;
    public RadioImageView playToggle;
    public TextView promotionView;
    public TextView nameView;
    public TextView ageView;

    public BookViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) itemView.findViewById(R.id.book_cover);
        playToggle = (RadioImageView) itemView.findViewById(R.id.play);
        promotionView = (TextView) itemView.findViewById(R.id.book_promotion);
        nameView = (TextView) itemView.findViewById(R.id.book_name);
        ageView = (TextView) itemView.findViewById(R.id.book_age);
    }
}
