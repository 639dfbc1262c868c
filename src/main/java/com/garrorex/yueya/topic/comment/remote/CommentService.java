package com.garrorex.yueya.topic.comment.remote;

import com.b.a.b.a;
import com.b.a.b.b;
import com.garrorex.yueya.entity.comment.CommentLike;

import java.util.List;

public interface CommentService extends b {

  /**
   * Returns this service so a fetch can follow in one chain, as in setTopicId(id).b().
   */
  CommentService setTopicId(String topicId);

  void likeComment(String commentId, a<String> callback);

  void fetchLikedComments(List<String> commentIds, a<List<CommentLike>> callback);

  void unlikeComment(String commentId, a<String> callback);

  void deleteComment(String commentId, a<String> callback);
}
