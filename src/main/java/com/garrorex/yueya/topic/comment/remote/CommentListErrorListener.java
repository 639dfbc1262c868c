package com.garrorex.yueya.topic.comment.remote;

import com.a.a.aa;
import com.a.a.u;
import com.garrorex.common.server.ErrorResponseParser;

final class CommentListErrorListener implements u {
  final CommentServiceImpl owner;

  CommentListErrorListener(CommentServiceImpl owner) {
    this.owner = owner;
  }

  @Override
  public void a(aa volleyError) {
    // page is not advanced, so the next load retries the same page.
    owner.view.a(ErrorResponseParser.parse(volleyError).code, owner.page);
  }
}
