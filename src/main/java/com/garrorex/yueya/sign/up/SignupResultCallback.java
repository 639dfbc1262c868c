package com.garrorex.yueya.sign.up;

/**
 * Callback carrying a password and its confirmation in one call.
 */
public interface SignupResultCallback {

    void onSignupResult(String password, String confirmPassword);

}
