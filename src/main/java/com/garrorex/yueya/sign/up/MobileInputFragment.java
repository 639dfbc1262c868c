/*
 * First step of signup or password reset. It collects the phone number and, for signup, agreement
 * to the terms, then asks the host SignupActivity to request an SMS code. The host reads the
 * number directly from mobileInput when onRequestSmsCode runs, and AgreementCheckListener keeps
 * agreed in step with the checkbox. The sign type read in onCreate decides the title, whether the
 * agreement row shows, whether the keyboard opens, and which analytics names are used.
 */
package com.garrorex.yueya.sign.up;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.KeyboardUtils;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.sign.SignType;

import kale.bottomtab.view.RadioImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_input_mobile)
public final class MobileInputFragment extends BaseFragment {

    /**
     * Package-visible so that SignupActivity can read the typed number.
     */
    @ViewInject(R.id.mobile_input)
    EditText mobileInput;
    @ViewInject(R.id.title)
    TextView titleView;
    @ViewInject(R.id.rv_signup_agreement)
    RadioImageView agreementCheckbox;
    @ViewInject(R.id.agreement_lable_lay)
    private LinearLayout agreementLayout;

    private SignupFragmentListener listener;
    private String pageName;
    private SignType signupType;
    /**
     * Controls the next button. It is set to true along with the checkbox in onViewCreated and
     * then updated by AgreementCheckListener.
     */
    boolean agreed;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement SignupFragmentListener; otherwise attaching fails with a
        // ClassCastException that includes the activity's string.
        try {
            listener = (SignupFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                + " must implement OnFragmentRequestSmsCodeListener");
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to SignupActivity, so this fragment works only inside that activity;
        // onAttach has already set getActivity by this point.
        signupType = ((SignupActivity) getActivity()).getSignType();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the soft keyboard each time this step pauses, including when another step
        // replaces it.
        KeyboardUtils.hideKeyboard(getActivity(), mobileInput);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The checkbox starts checked and agreed is set to match it before the listener is
        // attached, so this first setChecked does not reach AgreementCheckListener.
        agreementCheckbox.setChecked(true);
        agreed = true;
        agreementCheckbox.setOnCheckedChangeListener(new AgreementCheckListener(this));

        // Password reset hides the agreement row and opens no keyboard; every other type focuses
        // the number field and toggles the keyboard.
        if (signupType == SignType.PASSWORD_RESET) {
            agreementLayout.setVisibility(View.GONE);
            titleView.setText(getResources().getString(R.string.forget_password));
            pageName = "InputPhoneNumberForget";
        } else {
            mobileInput.requestFocus();
            pageName = "InputPhoneNumber";
            KeyboardUtils.toggleKeyboard(getActivity(), mobileInput);
        }
    }

    @Event({R.id.v_nav_back, R.id.next, R.id.signup_agreement})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back:
                getActivity().finish();
                AnalyticsTracker.trackEvent(pageName, "Back", "Click");
                break;
            case R.id.next:
                // Without agreement the step stays put and a toast explains why; the click is
                // tracked in both cases.
                if (agreed) {
                    listener.onRequestSmsCode(this);
                } else {
                    ToastUtils.show(getActivity(), R.string.disagree_signup_agreement);
                }
                AnalyticsTracker.trackEvent(pageName, "Next", "Click");
                break;
            case R.id.signup_agreement:
                Navigator.openWebPage(getActivity(), "http://app.books.example/books/register.html", "RegisterAgreementPage");
                AnalyticsTracker.trackEvent(pageName, "RegisterAgreement", "Click");
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Types other than SIGNIN and PASSWORD_RESET track no screen.
        if (signupType == SignType.SIGNIN) {
            AnalyticsTracker.trackScreen("PhoneNumberPage");
        } else if (signupType == SignType.PASSWORD_RESET) {
            AnalyticsTracker.trackScreen("PhoneNumberForgetPage");
        }
    }

}
