/*
 * Base for list items whose root view forwards taps and long presses, with the item's position and
 * data, to listeners on the item. bindViews stores the root, and each handleData call then
 * attaches fresh handlers, so bindViews must run first.
 */
package com.garrorex.common.base;

import android.view.View;

import kale.adapter.item.AdapterItem;

public abstract class BaseAdapterItem<T> implements AdapterItem<T> {

    public View itemView;
    protected ItemLongClickListener longClickListener;
    public ItemClickListener clickListener;

    @Override
    public void bindViews(View root) {
        this.itemView = root;
    }

    @Override
    public void setViews() {

    }

    /**
     * 处理数据，默认为每个item添加click和longClick事件
     *
     * @param t
     * @param position
     */
    @Override
    public void handleData(T t, int position) {
        itemView.setOnClickListener(new ItemClickHandler(this, position, t));
        itemView.setOnLongClickListener(new ItemLongClickHandler(this, position, t));
    }

    public final void setLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

}
