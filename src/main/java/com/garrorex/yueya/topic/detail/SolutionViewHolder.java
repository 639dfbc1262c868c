/*
 * Holds the index and text views of one solution row, looked up by id once when the holder is
 * created.
 */
package com.garrorex.yueya.topic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrorex.yueya.R;

public final class SolutionViewHolder extends RecyclerView.ViewHolder {
    public TextView indexView;
    public TextView solutionView;

    public SolutionViewHolder(View itemView) {
        super(itemView);
        indexView = (TextView) itemView.findViewById(R.id.index);
        solutionView = (TextView) itemView.findViewById(R.id.solution);
    }
}
