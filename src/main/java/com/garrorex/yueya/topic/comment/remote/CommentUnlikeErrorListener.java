package com.garrorex.yueya.topic.comment.remote;

import com.a.a.aa;
import com.a.a.u;
import com.b.a.b.a;
import com.garrorex.common.server.ErrorResponseParser;

final class CommentUnlikeErrorListener implements u {
  final CommentServiceImpl owner;
  final a callback;

  CommentUnlikeErrorListener(CommentServiceImpl owner, a callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void a(aa error) {
    // Hands callback only the server error code parsed from the failure; other details are
    // dropped.
    callback.a(ErrorResponseParser.parse(error).code);
  }
}
