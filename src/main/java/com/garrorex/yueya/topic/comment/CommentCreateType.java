/*
 * Gson TypeToken subclass whose getType() gives the Comment type used to parse the create reply.
 */
package com.garrorex.yueya.topic.comment;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.comment.Comment;

final class CommentCreateType extends TypeToken<Comment> {
  final CommentPosterImpl owner;

  CommentCreateType(CommentPosterImpl owner) {
    this.owner = owner;
  }
}
