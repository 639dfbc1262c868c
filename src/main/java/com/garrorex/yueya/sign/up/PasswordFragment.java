/*
 * Last step of signup or reset. It holds the password and its confirmation, which SignupActivity
 * reads directly when the finish button calls onRequestSignup. The sign type read from
 * SignupActivity chooses the analytics names.
 */
package com.garrorex.yueya.sign.up;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.R;
import com.garrorex.yueya.sign.SignType;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_input_password)
public final class PasswordFragment extends BaseFragment {

    /**
     * Package-visible so that SignupActivity can pass both entries to PasswordSubmitListener.
     */
    @ViewInject(R.id.password_set)
    EditText passwordInput;
    @ViewInject(R.id.password_set_check)
    EditText passwordCheckInput;

    private PasswordFragmentListener listener;
    private SignType signupType;
    private String pageName;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PasswordFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentSignupListener");
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signupType = ((SignupActivity) getActivity()).getSignType();
        // Any type other than SIGNIN counts as a reset for click tracking.
        if (signupType == SignType.SIGNIN) {
            pageName = "SetPassword";
        } else {
            pageName = "ResetPassword";
        }
    }

    @Event({R.id.v_nav_back,R.id.finish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back:
                // Pops the back-stack entry that SignupActivity.switchFragment added, which brings
                // back the previous step.
                getFragmentManager().popBackStack();
                AnalyticsTracker.trackEvent(pageName, "Back", "Click");
                break;
            case R.id.finish:
                // The host reads both password fields itself; nothing is checked here.
                listener.onRequestSignup(this);
                AnalyticsTracker.trackEvent(pageName, "Finish", "Click");
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Unlike pageName, screen tracking covers only SIGNIN and PASSWORD_RESET.
        if (signupType == SignType.SIGNIN) {
            AnalyticsTracker.trackScreen("SetPasswordPage");
        } else if (signupType == SignType.PASSWORD_RESET) {
            AnalyticsTracker.trackScreen("ResetPasswordPage");
        }
    }
}
