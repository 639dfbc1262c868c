/*
 * Gson TypeToken subclass whose getType() gives the List<CommentLike> type, so the reply parses
 * into a list without losing its element type.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.comment.CommentLike;

import java.util.List;

final class LikedCommentListType extends TypeToken<List<CommentLike>>{

  final CommentServiceImpl owner;

  LikedCommentListType(CommentServiceImpl owner) {
    this.owner = owner;
  }
}
