/*
 * Sign screen: inputs, loading by message id, errors and results.
 */
package com.garrorex.yueya.sign;

public interface SignView {
	String getPhone();
	String getSmsCode();
	SignType getSignType();
	void showLoading(int msgId);
	void hideLoading();
	void showError(int msgId);
	void onSmsCodeSent();
	void onSmsCodeVerified();
}
