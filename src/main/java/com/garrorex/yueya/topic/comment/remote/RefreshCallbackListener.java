/*
 * Result callback for actions that change the comment list: success tells the view to reload its
 * comments, failure shows the message ErrorCode maps from the code, and both are skipped once the
 * controller's view is null.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

public final class RefreshCallbackListener implements ResultCallback {

  final CommentListController controller;

  public RefreshCallbackListener(CommentListController controller) {
    this.controller = controller;
  }

  @Override
  public void onSuccess(Object out) {
    if (controller.view != null) {
      controller.view.onCommentsChanged();
    }
  }

  @Override
  public void onError(int errorCode) {
    if (controller.view != null) {
      ErrorCode code = ErrorCode.errorOfCode(errorCode);
      controller.view.showError(code.msgId);
      if (errorCode == ErrorCode.TOKEN_ILLEGAL.errorCode) {
      }
    }
  }
}
