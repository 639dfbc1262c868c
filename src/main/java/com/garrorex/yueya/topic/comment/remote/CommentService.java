package com.garrorex.yueya.topic.comment.remote;

import com.baselib.android.callback.ResultCallback;
import com.base.data.loader.ClassBookLoader;
import com.garrorex.yueya.entity.comment.CommentLike;

import java.util.List;

public interface CommentService extends ClassBookLoader {

  /**
   * Returns this service so a fetch can follow in one chain, as in setTopicId(id).loadNextPage().
   */
  CommentService setTopicId(String topicId);

  void likeComment(String commentId, ResultCallback<String> callback);

  void fetchLikedComments(List<String> commentIds, ResultCallback<List<CommentLike>> callback);

  void unlikeComment(String commentId, ResultCallback<String> callback);

  void deleteComment(String commentId, ResultCallback<String> callback);
}
