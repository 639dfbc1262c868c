/*
 * JSON request that asks which of the given comments the user has liked, sending the ids as a JSON
 * array and parsing the reply into a list of CommentLike.
 */
package com.garrorex.yueya.topic.comment.remote;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.comment.CommentLike;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LikedCommentsRequest extends JsonRequest<List<CommentLike>> {
  final CommentServiceImpl owner;
  final List commentIds;

  LikedCommentsRequest(
      CommentServiceImpl owner,
      String url,
      Type type,
      Listener listener,
      ErrorListener errorListener, List commentIds) {
    super(url, true, type, listener, errorListener);
    this.owner = owner;
    this.commentIds = commentIds;
  }

  @Override
  public byte[] getBody() {
    JSONObject paramsObject = new JSONObject();
    try {
      JSONArray array = new JSONArray();
      // The raw list is cast so that each element must be a String, and any other element throws
      // ClassCastException here; ids "c1" and "c2" give {"commentIds":["c1","c2"]}, and an empty
      // list sends an empty array.
      for(String cid: (List<String>) commentIds) {
        array.put(cid);
      }
      paramsObject.put("commentIds", array);
    } catch (JSONException e) {
      // A failed put is only printed, and the body is still sent.
      e.printStackTrace();
    }
    return paramsObject.toString().getBytes();
  }
}
