/*
 * Makes a tap on a row's like area act as a tap on that row's like button, by calling performClick
 * on the button.
 */
package com.garrorex.yueya.topic.detail;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    /**
     * Holds the holder, not a comment, so a tap always acts on the button in the row that was
     * tapped.
     */
    final CommentViewHolder holder;

    LikeClickListener(CommentAdapter adapter, CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.likeButton.performClick();
    }

}
