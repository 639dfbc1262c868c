package com.garrorex.yueya.topic.comment;

import com.b.a.b.a;
import com.garrorex.yueya.entity.comment.Comment;

public interface CommentPoster {
  /**
   * Sends comment for topicId; the outcome arrives later through callback.
   */
  void createComment(String topicId, String comment, a<Comment> callback);
}
