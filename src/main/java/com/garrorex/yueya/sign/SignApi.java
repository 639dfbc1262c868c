package com.garrorex.yueya.sign;

import com.common.net.callback.RequestCallback;

/**
 * Both calls return at once; results arrive only through the callback.
 */
public interface SignApi {
	void requestAuthCode(String phone, SignType type, RequestCallback<String> callback);
	void verifyCode(String phone, String code, RequestCallback<String> callback);
}
