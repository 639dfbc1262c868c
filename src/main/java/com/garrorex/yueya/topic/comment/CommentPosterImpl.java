/*
 * Posts a comment by queueing a create request on the application's request queue; the request
 * serializes the topic id and text, and its two listeners pass the outcome to the caller's
 * callback.
 */
package com.garrorex.yueya.topic.comment;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.comment.Comment;

import java.lang.reflect.Type;

public final class CommentPosterImpl implements CommentPoster {

  private static final String COMMENT_CREATE_URI =
      "https://app.reader.example/api/v100/topic/comment/create.do";

  @Override
  public void createComment(String topicId, String comment, ResultCallback<Comment> callback) {
    // Every call builds its own type token, request and listeners, so concurrent posts share no
    // state.
    Type type = new CommentCreateType(this).getType();
    CommentCreateRequest request = new CommentCreateRequest(this, COMMENT_CREATE_URI, type,
        new CommentCreateSuccessListener(this, callback),
        new CommentCreateErrorListener(this, callback), topicId, comment);
    XApplication.getInstance().addRequest(request);
  }
}
