/*
 * Sends the new avatar URL to the server and expects an AccountUser in the reply, parsed with the
 * type the caller supplies.
 */
package com.garrorex.yueya.user.userinfo;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.user.AccountUser;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUpdateRequest extends JsonRequest<AccountUser> {

    final UserInfoServiceImpl service;
    final String newImgUrl;

    AvatarUpdateRequest(UserInfoServiceImpl service, String url, Type type,
            Listener listener, ErrorListener errorListener, String newImgUrl) {
        super(url, true, type, listener, errorListener);
        this.service = service;
        this.newImgUrl = newImgUrl;
    }

    @Override
    public final byte[] getBody() {
        // The body is a JSON object with one field, avatar, holding the URL from the upload step;
        // for example newImgUrl "a.png" gives {"avatar":"a.png"}. A JSONException is only printed,
        // and the object is sent empty.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("avatar", newImgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString().getBytes();
    }
}
