package com.garrorex.yueya.topic.comment.remote;

import com.a.a.aa;
import com.a.a.u;
import com.b.a.b.a;
import com.garrorex.common.server.ErrorResponseParser;

final class LikedCommentsErrorListener implements u {
  final CommentServiceImpl owner;
  final a callback;

  LikedCommentsErrorListener(CommentServiceImpl owner, a callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void a(aa volleyError) {
    // Hands callback only the server error code parsed from the failure; other details are
    // dropped.
    callback.a(ErrorResponseParser.parse(volleyError).code);
  }
}
