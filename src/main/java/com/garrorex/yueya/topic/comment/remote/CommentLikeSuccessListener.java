package com.garrorex.yueya.topic.comment.remote;

import com.a.a.v;
import com.b.a.b.a;

final class CommentLikeSuccessListener implements v {
  final CommentServiceImpl owner;
  final a callback;

  CommentLikeSuccessListener(CommentServiceImpl owner, a callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void a(Object response) {
    // The reply must be a String; otherwise the cast throws ClassCastException.
    String str = (String) response;
    callback.a(str);
  }
}
