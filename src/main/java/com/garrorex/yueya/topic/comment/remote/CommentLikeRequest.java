/*
 * String request that likes one comment, with the comment id sent as a JSON body.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentLikeRequest extends StringRequest {
  final CommentServiceImpl owner;
  final String commentId;

  CommentLikeRequest(CommentServiceImpl owner, String url,
      Listener listener, ErrorListener errorListener, String commentId) {
    super(url, true, listener, errorListener);
    this.owner = owner;
    this.commentId = commentId;
  }

  @Override
  public byte[] getBody() {
    // Example: commentId "c9" gives {"commentId":"c9"}, and a null id leaves the key out, since
    // put with null removes it.
    JSONObject paramsObject = new JSONObject();
    try {
      paramsObject.put("commentId", commentId);
    } catch (JSONException e) {
      // A failed put is only printed, and the body is still sent.
      e.printStackTrace();
    }
    return paramsObject.toString().getBytes();
  }
}
