/*
 * Volley JSON request that posts a new comment and parses the reply into a Comment by the Type
 * handed in; the body is built when getBody is called, from the stored topic id and text.
 */
package com.garrorex.yueya.topic.comment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.comment.Comment;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentCreateRequest extends JsonRequest<Comment> {
  final CommentPosterImpl owner;
  final String topicId;
  final String content;

  CommentCreateRequest(
      CommentPosterImpl owner,
      String url,
      Type type,
      Listener listener,
      ErrorListener errorListener,
      String topicId,
      String content) {
    super(url, true, type, listener, errorListener);
    this.owner = owner;
    this.topicId = topicId;
    this.content = content;
  }

  @Override
  public byte[] getBody() {
    // Example: topicId "t1" and content "hi" give {"topicId":"t1","content":"hi"}, and a null
    // value leaves its key out, since JSONObject.put with null removes the mapping.
    JSONObject paramsObject = new JSONObject();
    try {
      paramsObject.put("topicId", topicId);
      paramsObject.put("content", content);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // getBytes uses the platform default charset, which is UTF-8 on Android.
    return paramsObject.toString().getBytes();
  }
}
