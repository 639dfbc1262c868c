/*
 * Result callback for the liked-comments query that gives the list to the controller's view, or
 * shows the message mapped from the error code, in both cases only while the view is set.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.entity.comment.CommentLike;

import java.util.List;

public final class LikedListListener implements ResultCallback {

  final CommentListController controller;

  public LikedListListener(CommentListController controller) {
    this.controller = controller;
  }

  @Override
  public void onSuccess(Object out) {
    // This cast is unchecked, so a reply of another type fails later, wherever the list elements
    // are read.
    List<CommentLike> commentLikes = (List<CommentLike>) out;
    if (controller.view != null) {
      controller.view.showLikedComments(commentLikes);
    }
  }

  @Override
  public void onError(int errorCode) {
    if (controller.view != null) {
      ErrorCode code = ErrorCode.errorOfCode(errorCode);
      controller.view.showError(code.msgId);
    }
  }
}
