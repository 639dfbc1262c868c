/*
 * Passes the service's paging events to the controller's view, and does nothing once the view is
 * null.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.base.data.loader.PageCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.comment.Comment;

import java.util.ArrayList;

final class CommentPageListener implements PageCallback<Comment> {
  final CommentListController controller;

  CommentPageListener(CommentListController controller) {
    this.controller = controller;
  }

  @Override
  public void onPageLoaded(ArrayList<Comment> out, int page) {
    if (controller.view != null) {
      controller.view.showComments(out, page);
    }
  }

  @Override
  public void onNoMore() {
    if (controller.view != null) {
      // Reaching the end is shown as the already_last_page message.
      controller.view.showError(R.string.already_last_page);
    }
  }

  @Override
  public void onPageFailed(int errorCode, int pageLoaded) {
    if (controller.view != null) {
      ErrorCode code = ErrorCode.errorOfCode(errorCode);
      controller.view.showError(code.msgId);
      // Only the failure path calls onLoadFinished here, so on success the view has to end its own
      // loading state in showComments.
      controller.view.onLoadFinished();
    }
  }
}
