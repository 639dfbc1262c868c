package com.garrorex.yueya.topic.comment.remote;

import com.a.a.v;
import com.b.a.b.a;
import com.garrorex.yueya.entity.comment.CommentLike;

import java.util.List;

final class LikedCommentsSuccessListener implements v {
  final CommentServiceImpl owner;
  final a callback;

  LikedCommentsSuccessListener(CommentServiceImpl owner, a callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void a(Object response) {
    // Unchecked cast: only the List itself is checked here, so a wrong element type fails later,
    // where it is used.
    List<CommentLike> likes = (List<CommentLike>) response;
    callback.a(likes);
  }
}
