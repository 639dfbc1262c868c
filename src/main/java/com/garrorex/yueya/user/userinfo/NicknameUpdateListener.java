package com.garrorex.yueya.user.userinfo;

import com.a.a.v;
import com.b.a.b.a;
import com.garrorex.yueya.entity.user.AccountUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an AccountUser that carries only the nickname from the response.
 */
final class NicknameUpdateListener implements v {

    final UserInfoServiceImpl service;
    final a callback;

    NicknameUpdateListener(UserInfoServiceImpl service, a callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a(Object result) {
        String response = (String) result;
        final AccountUser accountUser = new AccountUser();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String nickname = jsonObject.getString("nickname");
            accountUser.setNickName(nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.a(accountUser);
    }
}
