package com.garrorex.yueya.topic.detail;

import com.garrorex.yueya.entity.comment.Comment;

/**
 * 喜欢事件回调
 *
 */
public interface OnLikeListener {

    /**
     * 执行喜欢动作
     *
     * @param comment 被操作的评论
     */
    void onLike(Comment comment);

}
