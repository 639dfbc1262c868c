/*
 * Contract for the screen that shows comments: a page of results with its index, liked-comment
 * state, change and load-finished notices, and errors by string resource id.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.garrorex.yueya.entity.comment.Comment;
import com.garrorex.yueya.entity.comment.CommentLike;

import java.util.List;

public interface CommentListView {

  void showError(int msgId);

  void onCommentsChanged();

  void onLoadFinished();

  void showComments(List<Comment> comments, int page);

  void showLikedComments(List<CommentLike> likes);
}
