package com.garrorex.yueya.topic.comment.remote;

import android.text.TextUtils;

import com.baselib.android.callback.ResultCallback;
import com.base.data.loader.PageCallback;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.comment.Comment;
import com.garrorex.yueya.entity.comment.CommentLike;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Holds the paging state for one comment list and sends all comment requests. Like, unlike and
 * delete hand the raw string reply to their callback.
 */
public final class CommentServiceImpl implements CommentService {

  private static final String URI_COMMENTS =
      "https://app.reader.example/api/v100/topic/comment.do";
  private static final String URI_COMMENT_LIKE =
      "https://app.reader.example/api/v100/topic/comment/like.do";
  private static final String URI_LIKED_COMMENTS =
      "https://app.reader.example/api/v100/profile/comment/liked.do";
  private static final String URI_COMMENT_UNLIKE =
      "https://app.reader.example/api/v100/topic/comment/unlike.do";
  private static final String URI_COMMENT_DELETE =
      "https://app.reader.example/api/v100/topic/comment/delete.do";
  /**
   * Index of the next page to request. It advances only after a non-empty page arrives.
   */
  int page;
  /**
   * Number of comments requested per page, sent to the server as capacity.
   */
  int capacity = 20;
  String topicId;
  PageCallback<Comment> callback;

  // Resets paging to the first page.
  @Override
  public void reset() {
    page = 0;
  }

  // Loads the current page of comments of the topic.
  @Override
  public void loadNextPage() {
    // Nothing is sent until both a callback and a non-empty topic id are set.
    if (callback == null | TextUtils.isEmpty(topicId)) {
      return;
    }
    Type type = new CommentListType(this).getType();
    // CommentListRequest reads topicId and capacity from this object rather than copying
    // them; the page is kept with the request and its reply.
    CommentListRequest request = new CommentListRequest(this, URI_COMMENTS, type,
        new CommentListSuccessListener(this, page), new CommentListErrorListener(this));
    XApplication.getInstance().addRequest(request);
  }

  @Override
  public CommentService setTopicId(String topicId) {
    // page is kept, so a new topic continues from the old page unless reset() runs first.
    this.topicId = topicId;
    return this;
  }

  @Override
  public void setCallback(PageCallback callback) {
    this.callback = callback;
  }

  @Override
  public void fetchLikedComments(List<String> commentIds, ResultCallback<List<CommentLike>> callback) {
    // The reply is parsed as a List<CommentLike>.
    Type type = new LikedCommentListType(this).getType();
    LikedCommentsRequest request = new LikedCommentsRequest(this, URI_LIKED_COMMENTS, type,
        new LikedCommentsSuccessListener(this, callback), new LikedCommentsErrorListener(this, callback), commentIds);
    XApplication.getInstance().addRequest(request);
  }

  @Override
  public void likeComment(String commentId, ResultCallback<String> callback) {
    CommentLikeRequest request = new CommentLikeRequest(this, URI_COMMENT_LIKE,
        new CommentLikeSuccessListener(this, callback), new CommentLikeErrorListener(this, callback),
        commentId);
    XApplication.getInstance().addRequest(request);
  }

  @Override
  public void unlikeComment(String commentId, ResultCallback<String> callback) {
    CommentUnlikeRequest request = new CommentUnlikeRequest(this, URI_COMMENT_UNLIKE,
        new CommentUnlikeSuccessListener(this, callback), new CommentUnlikeErrorListener(this, callback),
        commentId);
    XApplication.getInstance().addRequest(request);
  }

  @Override
  public void deleteComment(String commentId, ResultCallback<String> callback) {
    CommentDeleteRequest request = new CommentDeleteRequest(this,  URI_COMMENT_DELETE,
        new CommentDeleteSuccessListener(this, callback), new CommentDeleteErrorListener(this, callback),
        commentId);
    XApplication.getInstance().addRequest(request);
  }
}
