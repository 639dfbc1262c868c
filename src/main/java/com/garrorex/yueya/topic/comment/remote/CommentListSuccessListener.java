package com.garrorex.yueya.topic.comment.remote;

import com.android.volley.Response.Listener;
import com.garrorex.yueya.entity.comment.Comment;
import com.garrorex.yueya.entity.comment.CommentPage;

import java.util.ArrayList;

final class CommentListSuccessListener implements Listener {
  final CommentServiceImpl owner;

  CommentListSuccessListener(CommentServiceImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(Object response) {
    CommentPage commentPage = (CommentPage) response;
    ArrayList<Comment> comments = commentPage.getComments();
    // The view gets the index just loaded, before page advances.
    owner.view.onPageLoaded(comments, owner.page);
    // Example: a full page 2 moves page to 3. An empty page 0 reports nothing.
    if (comments.size() > 0) {
      owner.page = owner.page + 1;
    } else if (owner.page > 0) {
      //最后一页
      owner.view.onNoMore();
    }
  }
}
