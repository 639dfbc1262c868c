/*
 * Builds the POST body of the auth-code request as a JSON object holding the phone number and the
 * sign type.
 */
package com.garrorex.yueya.sign;

import com.android.volley.Response;
import com.garrorex.common.net.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthCodeRequest extends StringRequest {
	final NetSignService service;
	final String phone;
	final SignType signType;
	
	AuthCodeRequest(NetSignService service, String url, Response.Listener listener, Response.ErrorListener errorListener, String phone, SignType signType) {
		super(url, false, listener, errorListener);
		this.service = service;
		this.phone = phone;
		this.signType = signType;
	}

	@Override
	public final byte[] getBody() {
		final JSONObject object = new JSONObject();
		try {
			object.put("mobile", phone);
			// The type is the enum's ordinal, so SIGNIN sends 0 and PASSWORD_RESET sends 1;
			// reordering SignType changes what the server gets.
			object.put("type", signType.ordinal());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString().getBytes();
	}
}
