/*
 * Volley success listener for the comment-create request that hands the parsed reply, a Comment
 * per the request's type token, unchanged to the caller's ResultCallback.
 */
package com.garrorex.yueya.topic.comment;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;

final class CommentCreateSuccessListener implements Listener {
  final CommentPosterImpl owner;
  final ResultCallback callback;

  CommentCreateSuccessListener(CommentPosterImpl owner, ResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResponse(Object response) {
    callback.onSuccess(response);
  }
}
