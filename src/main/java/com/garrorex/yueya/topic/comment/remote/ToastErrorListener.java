/*
 * Result callback that ignores success and, while the controller still has a view, shows the
 * message resource ErrorCode maps from the failure code.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

public final class ToastErrorListener implements ResultCallback {

  final CommentListController controller;

  public ToastErrorListener(CommentListController controller) {
    this.controller = controller;
  }

  @Override
  public void onSuccess(Object out) {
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
