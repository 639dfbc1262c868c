package com.garrorex.yueya.topic.comment;

import com.a.a.aa;
import com.a.a.u;
import com.b.a.b.a;
import com.garrorex.common.server.ErrorResponseParser;

final class CommentCreateErrorListener implements u {
  final CommentPosterImpl owner;
  final a callback;

  CommentCreateErrorListener(CommentPosterImpl owner, a callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void a(aa error) {
    // Only the server error code from ErrorResponseParser reaches callback; other failure details
    // are dropped.
    callback.a(ErrorResponseParser.parse(error).code);
  }
}
