package com.garrorex.yueya.sign;

import com.a.a.v;
import com.common.net.callback.RequestCallback;

/**
 * Forwards a successful verification reply as a String.
 */
final class VerifyCodeSuccessListener implements v {
	final NetSignService service;
	final RequestCallback callback;
	
	VerifyCodeSuccessListener(NetSignService service, RequestCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public final void a(Object response) {
		callback.onSuccess((String) response);
	}
}
