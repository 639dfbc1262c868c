/*
 * Callback through which CommentAdapter rows report a delete tap on one comment.
 */
package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.entity.comment.Comment;

/**
 * 删除评论的回调
 *
 */
public interface OnDeleteListener {

    void onDelete(Comment comment);

}
