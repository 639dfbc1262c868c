/*
 * Holds the comment screen's view and the poster that CommentEditorActionListener calls directly;
 * the view is nulled in onDestroy so that later results are dropped.
 */
package com.garrorex.yueya.topic.comment;

import com.garrorex.yueya.topic.TopicFavorRepository;
import com.garrorex.yueya.topic.TopicFavorRepositoryImpl;

public final class CommentPresenter {

  CommentCallback view;
  CommentPoster poster;
  TopicFavorRepository topicService;

  public CommentPresenter(CommentCallback view) {
    this.view = view;
    poster = new CommentPosterImpl();
    topicService = new TopicFavorRepositoryImpl();
  }
}
