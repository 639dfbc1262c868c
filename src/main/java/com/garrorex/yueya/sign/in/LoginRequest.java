/*
 * Describes the login network call: a JsonRequest to a fixed logon endpoint whose body carries the
 * phone and the password in the form EncryptUtils.encrypt returns.
 */
package com.garrorex.yueya.sign.in;

import com.android.volley.Response;
import com.baselib.android.util.EncryptUtils;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.entity.user.AccountUser;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRequest extends JsonRequest<AccountUser> {

    private final String phone;
    private final String password;

    LoginRequest(Type type, String phone, String password,
                 Response.Listener successListener, Response.ErrorListener errorListener) {
        // LoginApiImpl supplies the response type, which lets LoginSuccessListener cast the parsed
        // result to AccountUser.
        super("https://app.books.example/books/v100/customer/logon.do", false, type, successListener, errorListener);
        this.phone = phone;
        this.password = password;
    }

    /**
     * Builds the body {"mobile": ..., "password": ...}. The password is sent only in the form
     * EncryptUtils.encrypt returns.
     */
    @Override
    public final byte[] getBody() {
        final JSONObject json = new JSONObject();
        try {
            json.put("mobile", phone);
            json.put("password", EncryptUtils.encrypt(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is turned into bytes with String.getBytes() and no explicit charset.
        return json.toString().getBytes();
    }
}
