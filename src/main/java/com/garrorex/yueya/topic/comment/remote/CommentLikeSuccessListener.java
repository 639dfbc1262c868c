/*
 * Volley success listener for liking a comment that passes the raw string reply unchanged to the
 * caller's ResultCallback.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;

final class CommentLikeSuccessListener implements Listener {
  final CommentServiceImpl owner;
  final ResultCallback callback;

  CommentLikeSuccessListener(CommentServiceImpl owner, ResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResponse(Object response) {
    callback.onSuccess(response);
  }
}
