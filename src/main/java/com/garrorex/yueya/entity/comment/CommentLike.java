/*
 * Serializable pair of a comment id and its liked value, exposed only through getters.
 */
package com.garrorex.yueya.entity.comment;

import java.io.Serializable;

public final class CommentLike implements Serializable {
    String commentId;
    int liked;

    public final String getCommentId() {
        return commentId;
    }

    public final int getLiked() {
        return liked;
    }
}
