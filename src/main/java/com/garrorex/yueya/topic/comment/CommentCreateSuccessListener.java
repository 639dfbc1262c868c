package com.garrorex.yueya.topic.comment;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.comment.Comment;

final class CommentCreateSuccessListener implements Listener {
  final CommentPosterImpl owner;
  final ResultCallback callback;

  CommentCreateSuccessListener(CommentPosterImpl owner, ResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResponse(Object response) {
    // The reply must be a Comment; any other type throws ClassCastException here.
    Comment comment = (Comment) response;
    callback.onSuccess(comment);
  }
}
