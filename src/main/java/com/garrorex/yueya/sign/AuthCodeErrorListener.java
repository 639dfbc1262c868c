package com.garrorex.yueya.sign;

import com.a.a.aa;
import com.a.a.u;
import com.common.net.callback.RequestCallback;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * Turns a failed auth-code request into a numeric code for the callback.
 */
final class AuthCodeErrorListener implements u {
	final NetSignService service;
	final RequestCallback callback;
	
	AuthCodeErrorListener(NetSignService service, RequestCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public final void a(aa error) {
		callback.onError(ErrorResponseParser.parse(error).code);
	}
}
