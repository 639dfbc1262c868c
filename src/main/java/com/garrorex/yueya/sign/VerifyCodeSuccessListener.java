/*
 * Passes a successful verify-code response to the callback as a String; a response of any other
 * type throws ClassCastException.
 */
package com.garrorex.yueya.sign;

import com.android.volley.Response;
import com.baselib.android.callback.ResultCallback;

final class VerifyCodeSuccessListener implements Response.Listener {
	final NetSignService service;
	final ResultCallback callback;
	
	VerifyCodeSuccessListener(NetSignService service, ResultCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object response) {
		callback.onSuccess((String) response);
	}
}
