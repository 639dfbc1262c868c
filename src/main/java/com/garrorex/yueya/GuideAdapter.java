/*
 * Binds each image resource id in the list to a full-page guide item. The last position uses view
 * type 1, and only that page shows the enter button. The button's click is forwarded through
 * GuideButtonClickListener to whatever listener is set on this adapter.
 */
package com.garrorex.yueya;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.common.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 引导页面适配器
 * 页面样式: 每页显示一张背景图片，最后一页多了一个按钮
 */
public final class GuideAdapter extends BaseRecyclerAdapter {

    /**
     * Read at click time, so it may be assigned after the adapter is built; while it is null the
     * button does nothing.
     */
    GuideClickListener listener;

    public GuideAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new GuideViewHolder(inflater.inflate(R.layout.item_viewpager_guide, parent, false));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object data, int type) {
        GuideViewHolder guideHolder = (GuideViewHolder) holder;
        Integer imageId = (Integer) data;
        guideHolder.image.setImageDrawable(context.getResources().getDrawable(imageId));
        if (type == 1) {
            guideHolder.goButton.setVisibility(View.VISIBLE);
            guideHolder.goButton.setOnClickListener(new GuideButtonClickListener(this));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With four images, position 3 returns 1, while positions 0 to 2 get the base class's
        // type.
        return position == getItemCount() - 1 ? 1 : super.getItemViewType(position);
    }
}
