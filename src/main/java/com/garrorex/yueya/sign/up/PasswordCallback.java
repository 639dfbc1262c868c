/*
 * Callback that receives one string through onPasswordSet.
 */
package com.garrorex.yueya.sign.up;

public interface PasswordCallback {

    void onPasswordSet(String password);

}
