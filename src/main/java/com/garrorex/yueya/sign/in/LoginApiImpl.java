/*
 * Sends a login over the network. It builds a LoginRequest typed for AccountUser and wraps the
 * callback in a success listener and an error listener. It then queues the request on the
 * application's request queue and returns before any answer arrives.
 */
package com.garrorex.yueya.sign.in;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;

final class LoginApiImpl implements LoginApi {

    @Override
    public final void login(String phone, String password, final ResultCallback<AccountUser> callback) {
        JsonRequest<AccountUser> request = new LoginRequest(new LoginUserType().getType(),
            phone, password, new LoginSuccessListener(callback),
            new LoginErrorListener(callback));
        XApplication.getInstance().addRequest(request);
    }
}
