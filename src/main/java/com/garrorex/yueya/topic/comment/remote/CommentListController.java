/*
 * Drives comment paging for a list view: a refresh resets the service to page 0 while a load-more
 * keeps its place, and each call installs a new CommentPageListener before fetching.
 */
package com.garrorex.yueya.topic.comment.remote;

public final class CommentListController {

  public CommentListView view;
  public CommentService service;

  public CommentListController(CommentListView view) {
    this.view = view;
    service = new CommentServiceImpl();
  }

  public void loadComments(String topicId, boolean isLoadMore) {
    // Once the view is null, no load is started.
    if (view != null) {
      if (!isLoadMore) {
        //下拉刷新
        service.reset();
      }
      service.setCallback(new CommentPageListener(this));
      // The fetch requests the service's current page, which the success listener advances only
      // after a non-empty reply.
      service.setTopicId(topicId).loadNextPage();
    }
  }
}
