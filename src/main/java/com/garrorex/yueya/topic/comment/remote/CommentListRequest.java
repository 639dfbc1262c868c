/*
 * JSON request for one page of a topic's comments, parsed into a CommentPage by the Type handed
 * in.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.comment.CommentPage;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentListRequest extends JsonRequest<CommentPage> {
  final CommentServiceImpl owner;
  final int page;

  CommentListRequest(
      CommentServiceImpl owner,
      String url,
      Type type,
      Listener listener,
      ErrorListener errorListener) {
    super(url, true, type, listener, errorListener);
    this.owner = owner;
    // Because the index is copied here, the body keeps asking for this page even if another reply
    // moves owner.page first.
    this.page = owner.page;
  }

  @Override
  public byte[] getBody() {
    // The page is the one current when the request was made. Example: page 0 and capacity 20 give
    // {"topicId":"t1","page":0,"capacity":20}.
    JSONObject paramsObject = new JSONObject();
    try {
      paramsObject.put("topicId", owner.topicId);
      paramsObject.put("page", page);
      // capacity is the page size, 20 by default in CommentServiceImpl.
      paramsObject.put("capacity", owner.capacity);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return paramsObject.toString().getBytes();
  }
}
