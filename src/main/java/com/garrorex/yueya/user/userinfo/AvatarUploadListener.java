package com.garrorex.yueya.user.userinfo;

import com.a.a.v;
import com.b.a.b.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the upload response into the hosted image URL that UploadAvatarCallback receives.
 */
final class AvatarUploadListener implements v {

    final UserInfoServiceImpl service;
    final a callback;

    AvatarUploadListener(UserInfoServiceImpl service, a callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a(Object result) {
        String response = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The response must be a JSON object with an "image" field. On a JSONException only
            // the stack trace is printed and no callback method runs.
            String url = jsonObject.getString("image");
            callback.a(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
