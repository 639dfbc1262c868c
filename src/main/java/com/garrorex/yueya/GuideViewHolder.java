/*
 * Holds the image and the enter button of one guide page. The button keeps the layout's visibility
 * until GuideAdapter shows it on the last page.
 */
package com.garrorex.yueya;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class GuideViewHolder extends RecyclerView.ViewHolder {

	public ImageView image;
	public TextView goButton;

	public GuideViewHolder(View itemView) {
		super(itemView);
		// 本地图片
		image = (ImageView) itemView.findViewById(R.id.guide_img);
		goButton = (TextView) itemView.findViewById(R.id.guide_go_img);
	}
}
