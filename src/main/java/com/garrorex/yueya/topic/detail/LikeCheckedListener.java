/*
 * Passes a change of the like toggle on one comment row to the adapter's like listener.
 */
package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.entity.comment.Comment;

import kale.bottomtab.view.RadioImageView;

final class LikeCheckedListener implements kale.bottomtab.view.OnCheckedChangeListener {

    final CommentAdapter adapter;

    final Comment comment;

    LikeCheckedListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onCheckedChanged(RadioImageView likeButton, boolean isChecked) {
        // isChecked is not passed on, so the receiver gets only the comment and works out the new
        // state from it.
        if (adapter.likeListener != null) {
            adapter.likeListener.onLike(comment);
        }
    }
}
