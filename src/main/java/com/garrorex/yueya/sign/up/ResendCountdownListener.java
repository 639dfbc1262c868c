/*
 * Sets the fragment's resend button label from countdown callbacks: a seconds-left text at start
 * and on each tick, then the plain resend string at finish.
 */
package com.garrorex.yueya.sign.up;

import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;

final class ResendCountdownListener implements CountdownListener {

    final VerifyCodeFragment fragment;

    ResendCountdownListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Every callback skips its update while the fragment's resendButton is null.
        if (fragment.resendButton != null) {
            // The start label always reads 60, whatever length the countdown has.
            String resendText = StringUtils.smsResendText(fragment.getActivity(), 60);
            fragment.resendButton.setText(resendText);
        }
    }

    @Override
    public void onTick(int timeLeft) {
        if (fragment.resendButton != null) {
            String resendText = StringUtils.smsResendText(fragment.getActivity(), timeLeft);
            fragment.resendButton.setText(resendText);
        }
    }

    @Override
    public void onFinish() {
        if (fragment.resendButton != null) {
            String resendText = fragment.getString(R.string.sign_smscode_resend);
            fragment.resendButton.setText(resendText);
        }
    }
}
