/*
 * Forwards a tap on a row's delete button to the adapter's delete listener, together with the
 * comment bound to that row.
 */
package com.garrorex.yueya.topic.detail;

import android.view.View;

import com.garrorex.yueya.entity.comment.Comment;

final class DeleteClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    final Comment comment;

    DeleteClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, so one set after binding still gets the tap.
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDelete(comment);
        }
    }
}
