/*
 * Volley error listener for the comment-create request, which reduces the VolleyError to a numeric
 * code through ErrorResponseParser and passes only that code to the caller's ResultCallback.
 */
package com.garrorex.yueya.topic.comment;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class CommentCreateErrorListener implements ErrorListener {
  final CommentPosterImpl owner;
  final ResultCallback callback;

  CommentCreateErrorListener(CommentPosterImpl owner, ResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    callback.onError(ErrorResponseParser.parse(error).code);
  }
}
