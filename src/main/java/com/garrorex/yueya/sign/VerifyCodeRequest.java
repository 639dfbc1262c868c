/*
 * Builds the POST body of the verify-code request as a JSON object with the phone number under
 * "mobile" and the entered SMS code under "code".
 */
package com.garrorex.yueya.sign;

import com.android.volley.Response;
import com.garrorex.common.net.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeRequest extends StringRequest {
	final NetSignService service;
	final String phone;
	final String code;
	
	VerifyCodeRequest(NetSignService service, String url, Response.Listener listener, Response.ErrorListener errorListener, String phone, String code) {
		super(url, false, listener, errorListener);
		this.service = service;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public final byte[] getBody() {
		final JSONObject object = new JSONObject();
		try {
			object.put("mobile", phone);
			object.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON text is turned into bytes with the platform's default charset.
		return object.toString().getBytes();
	}
}
