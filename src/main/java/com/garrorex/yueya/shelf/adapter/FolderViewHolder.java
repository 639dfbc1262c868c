/*
 * Holds a folder cell's name and cover views. The adapter tags coverImage with the current cover
 * URL array, and CoverCollageCallback checks that tag before it draws.
 */
package com.garrorex.yueya.shelf.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.yueya.R;

/**
 * View holder class for a folder in the shelf.
 *
 */
public final class FolderViewHolder extends RecyclerView.ViewHolder {

    public ImageView coverImage;
    public TextView nameText;

    public FolderViewHolder(View itemView) {
        super(itemView);

        nameText = (TextView) itemView.findViewById(R.id.folder_name);
        coverImage = (ImageView) itemView.findViewById(R.id.folder_cover);
    }
}
