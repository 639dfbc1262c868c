/*
 * Callback that receives a verification code; VerifyCodeSubmitListener implements it.
 */
package com.garrorex.yueya.sign.up;

public interface VerifyCodeCallback {

    void onCodeSet(String code);
}
