/*
 * A LinearLayoutManager subclass that adds no behaviour: its constructors forward to the
 * superclass, and its child layout is the superclass's, locked against overriding.
 */
package com.garrorex.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView.Recycler;
import android.support.v7.widget.RecyclerView.State;
import android.util.AttributeSet;

public class OffsetLinearLayoutManager extends LinearLayoutManager {
    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    public OffsetLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * The four-argument form is the one RecyclerView calls when the manager is named in a layout
     * file's attributes.
     */
    public OffsetLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Overrides onLayoutChildren only to delegate to the superclass and make it final, so subclasses
     * cannot replace it.
     */
    @Override
    public final void onLayoutChildren(Recycler recycler, State state) {
        super.onLayoutChildren(recycler, state);
    }
}
