/*
 * Volley error listener for comment deletion that turns the VolleyError into a numeric code
 * through ErrorResponseParser and passes it to the caller's ResultCallback.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class CommentDeleteErrorListener implements ErrorListener {
  final CommentServiceImpl owner;
  final ResultCallback callback;

  CommentDeleteErrorListener(CommentServiceImpl owner, ResultCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    callback.onError(ErrorResponseParser.parse(error).code);
  }
}
