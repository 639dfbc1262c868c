/*
 * Reports a failed page load to the service's current page callback, with the parsed error code
 * and the service's page at reply time, which a failure does not advance.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.garrorex.common.server.ErrorResponseParser;

final class CommentListErrorListener implements ErrorListener {
  final CommentServiceImpl owner;

  CommentListErrorListener(CommentServiceImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    owner.callback.onPageFailed(ErrorResponseParser.parse(volleyError).code, owner.page);
  }
}
