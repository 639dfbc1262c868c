package com.garrorex.yueya.topic.comment;

import com.a.a.v;
import com.b.a.b.a;
import com.garrorex.yueya.entity.comment.Comment;

final class CommentCreateSuccessListener implements v {
  final CommentPosterImpl owner;
  final a callback;

  CommentCreateSuccessListener(CommentPosterImpl owner, a callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void a(Object response) {
    // The reply must be a Comment; any other type throws ClassCastException here.
    Comment comment = (Comment) response;
    callback.a(comment);
  }
}
