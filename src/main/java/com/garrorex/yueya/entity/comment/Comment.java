/*
 * Serializable comment on a topic: ids, text, creation time, like count, like flag and author.
 * Only likeCount and liked have setters, so the like state can be changed in place while the other
 * fields stay as received.
 */
package com.garrorex.yueya.entity.comment;

import com.garrorex.yueya.entity.user.User;

import java.io.Serializable;

public final class Comment implements Serializable {
    String commentId;
    String topicId;
    String content;
    long createTime;
    int likeCount;
    int liked;

    public final String getCommentId() {
        return commentId;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final String getContent() {
        return content;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final int getLikeCount() {
        return likeCount;
    }

    public final User getAuthor() {
        return author;
    }

    public final int getLiked() {
        return liked;
    }

    User author;

    /**
     * Nothing links this count to liked; a caller changing one must update the other itself.
     */
    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public final void setLiked(int liked) {
        this.liked = liked;
    }
}
