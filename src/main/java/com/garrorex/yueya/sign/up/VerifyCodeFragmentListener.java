/*
 * Host contract: the submit and resend requests pass the fragment, and getMobile supplies the
 * number.
 */
package com.garrorex.yueya.sign.up;

import android.support.v4.app.Fragment;

public interface VerifyCodeFragmentListener {

    void onSubmitRequested(Fragment fragment);
    void onResendSmsCode(Fragment fragment);
    String getMobile();
}
