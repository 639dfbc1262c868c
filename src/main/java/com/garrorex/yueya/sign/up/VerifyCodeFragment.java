/*
 * Screen where the user enters the SMS verification code. It shows the mobile behind a +86 prefix,
 * starts an SmsCountdown once the view exists, and forwards resend and next taps to the host
 * through VerifyCodeFragmentListener. The host must be a SignupActivity, read in onCreate for the
 * sign type and login state, and must also implement the listener interface or onAttach throws.
 * Analytics labels depend on the sign type.
 */
package com.garrorex.yueya.sign.up;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.R;
import com.garrorex.yueya.sign.LoginState;
import com.garrorex.yueya.sign.SignType;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.frag_input_smscode)
public final class VerifyCodeFragment extends BaseFragment {

    @ViewInject(R.id.smscode_input)
    EditText smsCodeInput;
    @ViewInject(R.id.smscode_mobile)
    private TextView mobileText;
    @ViewInject(R.id.sign_resend)
    TextView resendButton;

    /**
     * Created in onCreate, given a ResendCountdownListener and started in onViewCreated, and told
     * to stop by clearing running in onDestroy.
     */
    SmsCountdown timer;
    private VerifyCodeFragmentListener listener;
    private SignType signType;
    /**
     * Analytics page label for click events: InputVertification for SIGNIN and
     * InputVertificationForget for every other sign type.
     */
    private String pageName;
    /**
     * Decides what back does: UnLogin pops the back stack, and any other state finishes the
     * activity.
     */
    private LoginState fromLogin;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (VerifyCodeFragmentListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's name, so a host without the listener interface fails at
            // attach time rather than on first use.
            throw new ClassCastException(activity.toString() +
                    " must implement OnFragmentVertifyCodeListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timer = new SmsCountdown();
        // Both casts throw unless the host is a SignupActivity.
        signType = ((SignupActivity) getActivity()).getSignType();
        fromLogin = ((SignupActivity) getActivity()).loginState;
        if (signType == SignType.SIGNIN) {
            pageName = "InputVertification";
        } else {
            pageName = "InputVertificationForget";
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getActivity();
        String mobile = listener.getMobile();
        // Example: for mobile 13800000000 the text is the sign_your_mobile string followed by "+86
        // 13800000000".
        String mobileText = context.getResources().getString(R.string.sign_your_mobile) + "+86 " + mobile;
        this.mobileText.setText(mobileText);
        // The callback is set before start() so that it is in place once the countdown runs.
        timer.callback = new ResendCountdownListener(this);
        timer.start();
        smsCodeInput.requestFocus();
    }

    /**
     * xUtils routes clicks on these three ids here. In each case the analytics event is sent after
     * the action.
     */
    @Event({R.id.sign_resend, R.id.smscode_next, R.id.v_nav_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back: {
                // [统计事件]验证码页面->点击->返回按钮
                if (fromLogin == LoginState.UnLogin) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
                AnalyticsTracker.trackEvent(pageName, "Back", "Click");
                break;
            }
            case R.id.sign_resend: {
                // Resend fires only when the button text equals sign_smscode_resend exactly. While
                // it shows any other text the tap does nothing, though it is still tracked.
                String buttonString = resendButton.getText().toString();
                String resendString = getString(R.string.sign_smscode_resend);
                if (buttonString.equals(resendString) && listener != null) {
                    listener.onResendSmsCode(this);
                }
                // [统计事件]验证码页面->点击->重新发送短信验证码
                AnalyticsTracker.trackEvent(pageName, "Resend", "Click");
                break;
            }
            case R.id.smscode_next: {
                // listener needs no null check here because onAttach either set it or threw.
                listener.onSubmitRequested(this);
                // [统计事件]验证码页面->点击->下一步
                AnalyticsTracker.trackEvent(pageName, "Next", "Click");
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing running is how the countdown is told to stop once the fragment is gone.
        timer.running = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // [统计页面]验证码页面
        if (signType == SignType.SIGNIN) {
            AnalyticsTracker.trackScreen("VerificationCodePage");
        } else if (signType == SignType.PASSWORD_RESET) {
            AnalyticsTracker.trackScreen("VerificationCodeForgetPage");
        }
    }
}
