/*
 * Gson TypeToken subclass whose getType() gives the CommentPage type used to parse a page of
 * comments.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.comment.CommentPage;

final class CommentListType extends TypeToken<CommentPage> {
  final CommentServiceImpl owner;

  CommentListType(CommentServiceImpl owner) {
    this.owner = owner;
  }
}
