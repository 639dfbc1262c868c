/*
 * Requests the account profile over HTTP. A JsonRequest is built with a Gson type token for
 * AccountUser and paired success and error listeners, then handed to XApplication.addRequest, so
 * the callback later gets either the parsed user or an error code.
 */
package com.garrorex.yueya.user;

import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;

import java.lang.reflect.Type;

public final class ProfileInfoFetcher implements UserInfoFetcher {
    @Override
    public final void fetchUserInfo(com.baselib.android.callback.ResultCallback<AccountUser> callback) {
        // The TypeToken subclass captures AccountUser as the type the JSON body is parsed into.
        Type type = (new ProfileTypeToken(this)).getType();
        JsonRequest req = new JsonRequest<>(
                "http://app.reader.example/yueya/v100/profile/info.do",
                true,
                type,
                new ProfileSuccessListener(this, callback),
                new ProfileErrorListener(this, callback));

        XApplication.getInstance().addRequest(req);
    }
}
