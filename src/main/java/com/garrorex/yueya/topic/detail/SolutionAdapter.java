/*
 * Shows each solution string as a numbered row, taking the number from the adapter position plus
 * one. Items are cast to String, so the list passed to setItems must hold strings.
 */
package com.garrorex.yueya.topic.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.common.base.BaseRecyclerAdapter;
import com.garrorex.yueya.R;

public final class SolutionAdapter extends BaseRecyclerAdapter {

    public SolutionAdapter(Context context) {
        super(context);
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
                                               ViewGroup parent, int viewType) {
        View itemView =
                inflater.inflate(R.layout.item_solutions, parent, false);
        return new SolutionViewHolder(itemView);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, int position,
                                              Object item, int type) {
        SolutionViewHolder solutionViewHolder = (SolutionViewHolder) holder;
        String solution = (String) item;
        // Numbering starts at 1. For example, position 0 shows "1" and position 4 shows "5".
        solutionViewHolder.indexView.setText(String.valueOf(position + 1));
        solutionViewHolder.solutionView.setText(solution);
    }
}
