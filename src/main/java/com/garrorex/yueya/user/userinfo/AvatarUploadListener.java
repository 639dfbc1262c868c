/*
 * Reads the upload response as JSON text and hands its image field to the upload callback as the
 * new image URL.
 */
package com.garrorex.yueya.user.userinfo;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadListener implements Listener {

    final UserInfoServiceImpl service;
    final ResultCallback callback;

    AvatarUploadListener(UserInfoServiceImpl service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        try {
            // If the text is not JSON or lacks a string image field, the exception is printed and
            // neither callback method runs.
            JSONObject jsonObject = new JSONObject(response);
            String url = jsonObject.getString("image");
            callback.onSuccess(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
