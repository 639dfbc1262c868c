/*
 * Handles one loaded page: it passes the comments to the service's callback, then either advances
 * the service's page index or, when a later page comes back empty, reports that no more remain.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.android.volley.Response.Listener;
import com.garrorex.yueya.entity.comment.Comment;
import com.garrorex.yueya.entity.comment.CommentPage;

import java.util.ArrayList;

final class CommentListSuccessListener implements Listener {
  final CommentServiceImpl owner;
  final int page;

  CommentListSuccessListener(CommentServiceImpl owner, int page) {
    this.owner = owner;
    this.page = page;
  }

  @Override
  public void onResponse(Object response) {
    CommentPage commentPage = (CommentPage) response;
    // A null list is passed on to onPageLoaded and then throws at size().
    ArrayList<Comment> comments = commentPage.getComments();
    // The callback gets the index just loaded, before page advances.
    owner.callback.onPageLoaded(comments, page);
    // Example: page 2 with 20 comments sets owner.page to 3, and an empty page 3 then leaves it at
    // 3 and calls onNoMore; an empty page 0 just shows the empty list, with no end message.
    if (comments.size() > 0) {
      owner.page = page + 1;
    } else if (page > 0) {
      //最后一页
      owner.callback.onNoMore();
    }
  }
}
