package com.garrorex.yueya.sign.in;

import com.a.a.v;
import com.basekit.android.callback.ResultCallback;
import com.garrorex.yueya.entity.user.AccountUser;

/**
 * Hands a successful login response to the ResultCallback as an AccountUser.
 */
final class LoginSuccessListener implements v {

    private final ResultCallback<AccountUser> callback;

    LoginSuccessListener(ResultCallback<AccountUser> callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object response) {
        // The cast relies on the request being built for AccountUser. Any other response type
        // throws ClassCastException here.
        AccountUser user = (AccountUser) response;
        callback.onSuccess(user);
    }
}
