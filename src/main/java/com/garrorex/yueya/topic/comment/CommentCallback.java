/*
 * Lets comment posting report back to the screen, either as success or as a string resource id for
 * the error message.
 */
package com.garrorex.yueya.topic.comment;

public interface CommentCallback {

  void onCommentPosted();

  void showError(int errorMsgId);
}
