package com.garrorex.yueya.sign.up;

/**
 * Callback carrying a code and a password in one call.
 */
public interface SignupResultCallback {

    void onSignupResult(String code, String password);

}
