/*
 * Sends the sign flow's two requests through the application's request queue. Each call builds a
 * new request with its own success and error listeners, and both listeners feed the same
 * ResultCallback.
 */
package com.garrorex.yueya.sign;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.XApplication;

public final class NetSignService implements SignApi {
	@Override
	public final void requestAuthCode(String phone, SignType type, ResultCallback<String> callback) {
		// Phone and type are kept on the request and serialized only when Volley asks for the
		// body.
		XApplication.getInstance().addRequest(new AuthCodeRequest(this, "https://api.reader.example/app/v100/customer/authCode.do", new AuthCodeSuccessListener(this, callback), new AuthCodeErrorListener(this, callback), phone, type));
	}

	@Override
	public final void verifyCode(String phone, String code, ResultCallback<String> callback) {
		XApplication.getInstance().addRequest(new VerifyCodeRequest(this, "https://api.reader.example/app/v100/customer/verifyCode.do", new VerifyCodeSuccessListener(this, callback), new VerifyCodeErrorListener(this, callback), phone, code));
	}
}
