package com.garrorex.yueya.sign;

import com.a.a.v;
import com.common.net.callback.RequestCallback;

/**
 * Forwards a successful auth-code reply as a String.
 */
final class AuthCodeSuccessListener implements v {
	final NetSignService service;
	final RequestCallback callback;
	
	AuthCodeSuccessListener(NetSignService service, RequestCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public final void a(Object response) {
		// A response that is not a String throws ClassCastException.
		callback.onSuccess((String) response);
	}
}
