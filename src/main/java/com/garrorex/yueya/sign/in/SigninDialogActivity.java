/*
 * Hosts LoginDialogFragment on an untitled screen and finishes when the dialog is dismissed, so
 * closing the dialog also closes this activity.
 */
package com.garrorex.yueya.sign.in;

import android.os.Bundle;
import android.view.Window;

import com.garrorex.common.base.BaseActivity;
import com.garrorex.yueya.R;

public class SigninDialogActivity extends BaseActivity implements LoginDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signindialog);
        if (savedInstanceState != null) {
            return; // a recreated screen gets its dialog back from the fragment manager
        }
        LoginDialogFragment signinDialog = new LoginDialogFragment();
        signinDialog.show(getSupportFragmentManager(), "signin");
    }

    @Override
    public final void onLoginDialogDismissed() {
        finish();
    }
}
