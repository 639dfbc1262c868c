package com.garrorex.yueya.sign.up;

import android.support.v4.app.Fragment;

public interface SignupFragmentListener2 {

    void onSubmitRequested(Fragment fragment);
    void onResendSmsCode(Fragment fragment);
    String getMobile();
}
