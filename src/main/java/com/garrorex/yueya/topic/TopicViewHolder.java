/*
 * Holds the views of one topic row for a RecyclerView, each looked up once by id from the item
 * view so that binding code can set them directly through the public fields.
 */
package com.garrorex.yueya.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.yueya.R;

import kale.bottomtab.view.RadioImageView;

public final class TopicViewHolder extends RecyclerView.ViewHolder {

  public TextView dayView;
  public TextView monthView;
  public TextView nameView;
  public TextView viewCountView;
  public TextView favorCountView;
  public ImageView logoView;
  public RadioImageView favorView;

  public TopicViewHolder(View itemView) {
    super(itemView);
    // Each cast assumes the layout gives that id the matching widget type: a mismatch throws
    // ClassCastException here, and an id missing from the layout leaves its field null.
    dayView = (TextView) itemView.findViewById(R.id.day);
    monthView = (TextView) itemView.findViewById(R.id.month);
    nameView = (TextView) itemView.findViewById(R.id.topic_name);
    viewCountView = (TextView) itemView.findViewById(R.id.viewCount);
    favorCountView = (TextView) itemView.findViewById(R.id.favorCount);
    logoView = (ImageView) itemView.findViewById(R.id.topic_logo);
    favorView = (RadioImageView) itemView.findViewById(R.id.favorImg);
  }
}
