/*
 * Sends the registration call. It builds a RegisterRequest for the register endpoint whose success
 * and error listeners forward to the caller's ResultCallback, then queues the request on the
 * application.
 */
package com.garrorex.yueya.sign.up;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;

import java.lang.reflect.Type;

final class RegisterApi implements SmsSendApi {

    @Override
    public void register(String mobile, String password, ResultCallback<AccountUser> callback) {
        // The AccountUser type is handed to the request as the expected shape of the response.
        Type type = new AccountUserTypeToken(this).getType();
        RegisterRequest request = new RegisterRequest(this, "http://app.reader.example/reader/v100/customer/register.do", type,
                new RegisterSuccessListener(this, callback),
                new RegisterErrorListener(this, callback),
                mobile, password);
        // The request is queued, not run here. The callback fires later from one of the two
        // listeners.
        XApplication.getInstance().addRequest(request);
    }
}
