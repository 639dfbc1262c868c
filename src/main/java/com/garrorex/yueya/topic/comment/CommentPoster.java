/*
 * Sends a new comment on a topic and reports the created Comment or an error code to the callback.
 */
package com.garrorex.yueya.topic.comment;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.comment.Comment;

public interface CommentPoster {
  void createComment(String topicId, String comment, ResultCallback<Comment> callback);
}
