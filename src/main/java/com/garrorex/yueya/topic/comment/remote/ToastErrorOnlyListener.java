/*
 * Result callback that does nothing on success and, on failure, shows the message resource
 * ErrorCode maps from the code, but only while the controller still has a view.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

public final class ToastErrorOnlyListener implements ResultCallback {

  final CommentListController controller;

  public ToastErrorOnlyListener(CommentListController controller) {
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
