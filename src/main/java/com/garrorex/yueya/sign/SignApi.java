/*
 * Declares the two sign-flow server calls, each reporting through a String callback.
 */
package com.garrorex.yueya.sign;

import com.baselib.android.callback.ResultCallback;

public interface SignApi {
	void requestAuthCode(String phone, SignType type, ResultCallback<String> callback);
	void verifyCode(String phone, String code, ResultCallback<String> callback);
}
