/*
 * Sends the create-comment result to the presenter's view as it stands at reply time, skipping it
 * if null, and maps an error code to a message resource through ErrorCode.
 */
package com.garrorex.yueya.topic.comment;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

final class CommentPresenterCallback implements ResultCallback {
  final CommentPresenter presenter;

  CommentPresenterCallback(CommentPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(Object out) {
    if (presenter.view != null) {
      presenter.view.onCommentPosted();
    }
  }

  @Override
  public void onError(int errorCode) {
    if (presenter.view != null) {
      presenter.view.showError(ErrorCode.errorOfCode(errorCode).msgId);
    }
  }
}
