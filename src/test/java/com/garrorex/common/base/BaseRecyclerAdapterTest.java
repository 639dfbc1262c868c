/*
 * Checks that BaseRecyclerAdapter drops taps and long presses on a row whose item was removed
 * before the list laid out again. A two-item adapter binds plain TextViews, both listeners append
 * the picked item to one list, and the test compares that list before and after removeItem.
 */
package com.garrorex.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void aRowTappedOrHeldWhileItIsRemovedIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        BaseRecyclerAdapter<String, RecyclerView.ViewHolder> adapter =
                new BaseRecyclerAdapter<String, RecyclerView.ViewHolder>(context, new ArrayList<>(Arrays.asList("a", "b"))) {
                    // Only view creation and binding are supplied here; the item listeners and
                    // removeItem come from the base adapter.
                    @Override
                    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                        };
                    }

                    @Override
                    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, String item, int viewType) {
                        ((TextView) holder.itemView).setText(item);
                    }
                };
        List<String> picked = new ArrayList<>();
        adapter.setOnItemClickListener((view, position, item) -> picked.add(item));
        adapter.setOnItemLongClickListener((view, position, item) -> picked.add(item));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // An exact 320 by 480 measure followed by a layout makes the RecyclerView create its rows;
        // before that, getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        View first = list.getChildAt(0);
        first.performClick();
        // A single entry proves that the click listener is wired before the removal.
        assertEquals(Arrays.asList("a"), picked);

        adapter.removeItem(0); // the row stays on screen until the next layout
        first.performClick();
        // The long click still reports itself handled, yet neither listener adds anything, so
        // picked still holds only "a".
        assertTrue(first.performLongClick());
        assertEquals(Arrays.asList("a"), picked);
    }
}
