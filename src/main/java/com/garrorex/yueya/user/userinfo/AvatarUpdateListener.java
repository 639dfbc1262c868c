package com.garrorex.yueya.user.userinfo;

import com.a.a.v;
import com.b.a.b.a;
import com.garrorex.yueya.entity.user.AccountUser;

/**
 * The request has already parsed the response into an AccountUser, so only a cast is needed here.
 */
final class AvatarUpdateListener implements v {

    final UserInfoServiceImpl service;
    final a callback;

    AvatarUpdateListener(UserInfoServiceImpl service, a callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a(Object result) {
        AccountUser user = (AccountUser) result;
        callback.a(user);
    }
}
