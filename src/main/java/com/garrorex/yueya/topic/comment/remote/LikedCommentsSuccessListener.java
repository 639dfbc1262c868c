package com.garrorex.yueya.topic.comment.remote;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.comment.CommentLike;

import java.util.List;

final class LikedCommentsSuccessListener implements Listener {
  final CommentServiceImpl owner;
  final ResultCallback callback;

  LikedCommentsSuccessListener(CommentServiceImpl owner, ResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResponse(Object response) {
    // Unchecked cast: only the List itself is checked here, so a wrong element type fails later,
    // where it is used.
    List<CommentLike> likes = (List<CommentLike>) response;
    callback.onSuccess(likes);
  }
}
