/*
 * Registration request, a JsonRequest typed to AccountUser. Its body is a JSON object holding the
 * mobile and the password run through EncryptUtils.encrypt.
 */
package com.garrorex.yueya.sign.up;

import com.android.volley.Response;
import com.baselib.android.util.EncryptUtils;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.user.AccountUser;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterRequest extends JsonRequest<AccountUser> {

    final RegisterApi api;
    final String mobile;
    final String password;

    RegisterRequest(RegisterApi api, String url, Type type, Response.Listener listener,
                    Response.ErrorListener errorListener, String mobile, String password) {
        super(url, false, type, listener, errorListener);
        this.api = api;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public byte[] getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            // Only the password is encrypted; the mobile is put as given.
            json.put("password", EncryptUtils.encrypt(password));
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the object built so far is still sent.
            e.printStackTrace();
        }
        // getBytes() here uses the platform default charset.
        return json.toString().getBytes();
    }
}
