/*
 * Holds the views of one topic card, found once when the card is inflated. TopicTodayAdapter fills
 * them on each bind and clears booksLayout before adding book views.
 */
package com.garrorex.yueya.topic.today;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrorex.yueya.R;

import kale.bottomtab.view.RadioImageView;

public final class TopicViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descriptionView;
    public TextView viewCountView;
    public TextView favorCountView;
    public LinearLayout booksLayout;
    public RelativeLayout favorLayout;
    /**
     * Unlike the other fields it is package-private, but the adapter can still reach it because it
     * is in the same package.
     */
    RadioImageView favorImage;

    /**
     * The card layout must contain all seven ids with these view types, or the casts throw.
     */
    public TopicViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.topic_name);
        descriptionView = (TextView) itemView.findViewById(R.id.topic_description);
        viewCountView = (TextView) itemView.findViewById(R.id.viewCount);
        favorCountView = (TextView) itemView.findViewById(R.id.favorCount);
        booksLayout = (LinearLayout) itemView.findViewById(R.id.topic_books_lay);
        favorLayout = (RelativeLayout) itemView.findViewById(R.id.favor_Lay);
        favorImage = (RadioImageView) itemView.findViewById(R.id.favorImg);
    }
}
