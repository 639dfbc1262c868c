/*
 * Parses the nickname update response text and passes the callback an AccountUser that carries
 * only the returned nickname.
 */
package com.garrorex.yueya.user.userinfo;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.user.AccountUser;

import org.json.JSONException;
import org.json.JSONObject;

final class NicknameUpdateListener implements Listener {

    final UserInfoServiceImpl service;
    final ResultCallback callback;

    NicknameUpdateListener(UserInfoServiceImpl service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        // onSuccess is reached even when parsing fails: if the text is not JSON or lacks a
        // nickname string, the exception is printed and the user is passed on with no nickname
        // set.
        final AccountUser accountUser = new AccountUser();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String nickname = jsonObject.getString("nickname");
            accountUser.setNickName(nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onSuccess(accountUser);
    }
}
