package com.garrorex.yueya.topic.comment;

import com.b.a.b.a;
import com.garrorex.common.server.ErrorCode;

final class CommentPresenterCallback implements a {
  final CommentPresenter presenter;

  CommentPresenterCallback(CommentPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void a(Object out) {
    if (presenter.view != null) {
      presenter.view.onCommentPosted();
    }
  }

  @Override
  public void a(int errorCode) {
    // Error codes are mapped to message ids through ErrorCode.errorOfCode.
    if (presenter.view != null) {
      presenter.view.showError(ErrorCode.errorOfCode(errorCode).msgId);
    }
  }
}
