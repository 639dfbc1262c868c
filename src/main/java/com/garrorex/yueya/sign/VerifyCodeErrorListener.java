/*
 * Turns a failed verify-code request into a callback error: ErrorResponseParser reduces the
 * VolleyError to a code, which is passed to onError.
 */
package com.garrorex.yueya.sign;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class VerifyCodeErrorListener implements Response.ErrorListener {
	final NetSignService service;
	final ResultCallback callback;
	
	VerifyCodeErrorListener(NetSignService service, ResultCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		callback.onError(ErrorResponseParser.parse(error).code);
	}
}
