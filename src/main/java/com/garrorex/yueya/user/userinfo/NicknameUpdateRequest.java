/*
 * String request that sends the new nickname as JSON. The reply goes to NicknameUpdateListener as
 * raw text.
 */
package com.garrorex.yueya.user.userinfo;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class NicknameUpdateRequest extends StringRequest {

    final UserInfoServiceImpl service;
    final String nickname;

    NicknameUpdateRequest(UserInfoServiceImpl service, String url,
            Listener listener, ErrorListener errorListener,
            String nickname) {
        super(url, true, listener, errorListener);
        this.service = service;
        this.nickname = nickname;
    }

    @Override
    public final byte[] getBody() {
        // The body has one field; for example nickname "Ann" gives {"nickname":"Ann"}. A
        // JSONException is only printed, and the object is sent empty.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString().getBytes();
    }
}
