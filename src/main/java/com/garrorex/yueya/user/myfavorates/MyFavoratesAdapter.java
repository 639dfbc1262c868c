/*
 * RecyclerView adapter for the favorites list; each row is a MyFavoratesItem holding the activity
 * so it can read edit mode and the checked ids.
 */
package com.garrorex.yueya.user.myfavorates;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrorex.yueya.entity.topic.TopicFavor;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public final class MyFavoratesAdapter extends CommonRcvAdapter<TopicFavor> {
    final MyFavoratesActivity activity;

    public MyFavoratesAdapter(MyFavoratesActivity activity, @Nullable List data) {
        super(data);
        this.activity = activity;
    }

    @NonNull
    @Override
    public final AdapterItem createItem(Object type) {
        // The type is ignored, so all rows share one item layout.
        return new MyFavoratesItem(activity);
    }
}
