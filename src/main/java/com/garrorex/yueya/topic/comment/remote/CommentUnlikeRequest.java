package com.garrorex.yueya.topic.comment.remote;

import com.a.a.u;
import com.a.a.v;
import com.garrorex.common.net.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentUnlikeRequest extends StringRequest {
  final CommentServiceImpl owner;
  final String commentId;

  CommentUnlikeRequest(CommentServiceImpl owner, String url,
      v listener, u errorListener, String commentId) {
    super(url, true, listener, errorListener);
    this.owner = owner;
    this.commentId = commentId;
  }

  @Override
  public byte[] c() {
    // The body is {"commentId": id}; for example, "c4" gives {"commentId":"c4"}. A null id yields
    // an empty object.
    JSONObject paramsObject = new JSONObject();
    try {
      paramsObject.put("commentId", commentId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return paramsObject.toString().getBytes();
  }
}
