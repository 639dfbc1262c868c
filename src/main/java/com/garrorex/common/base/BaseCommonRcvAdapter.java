package com.garrorex.common.base;

import android.support.annotation.Nullable;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

public abstract class BaseCommonRcvAdapter<T> extends CommonRcvAdapter<T> {

    /**
     * Held for item classes to use. Nothing in this class invokes them.
     */
    public ItemClickListener<T> itemClickListener;
    public ItemLongClickListener<T> itemLongClickListener;

    /**
     * @param data Data in the list, this can be null.
     */
    public BaseCommonRcvAdapter(@Nullable List<T> data) {
        super(data);
    }
}
