/*
 * Screen for changing the account nickname. It fills in the current nickname, focuses the field,
 * checks the input on save, and sends it through the presenter's service with a NicknameCallback.
 * On success it writes the new nickname into the shared current account and posts a sticky
 * RefreshUserInfoEvent so the profile screen redraws, then closes its activity. Callbacks reach
 * the fragment only through presenter.view, so clearing that field in onDestroy makes late results
 * do nothing.
 */
package com.garrorex.yueya.user.userinfo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.KeyboardUtils;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.event.RefreshUserInfoEvent;
import com.garrorex.yueya.entity.user.AccountUser;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_editnickname)
public class EditNicknameFragment extends BaseFragment implements EditView {

    @ViewInject(R.id.nickname_edit)
    EditText nicknameInput;
    private NicknamePresenter presenter;
    private ProgressDialog progressDialog;

    // Sets up the presenter and the progress dialog.
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NicknamePresenter(this);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.pleaseWait));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AccountUser accountUser = XApplication.getInstance().currentAccount;
        // A null account or a null nickname leaves the field empty.
        if (null != accountUser && null != accountUser.getNickName()) {
            final String nickname = accountUser.getNickName();
            nicknameInput.setText(nickname);
            // Puts the cursor after the last character; for example, a five-letter nickname gives
            // position 5.
            nicknameInput.setSelection(nickname.length());
        }
        // Posted so that focus and the keyboard toggle run after the view is attached.
        nicknameInput.post(new FocusRunnable(this));
    }

    @Event({ R.id.save, R.id.v_nav_back })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                final String nickname = nicknameInput.getText().toString();
                // Empty input stops here with a message. A string of spaces passes this check,
                // because isEmpty tests only for length zero.
                if (TextUtils.isEmpty(nickname)) {
                    showMessage(R.string.nickname_noempty);
                    return;
                }
                // Text containing characters that StringUtils flags as invalid for XML is refused
                // with the no-emoji toast.
                if (StringUtils.hasInvalidXmlChar(nickname)) {
                    ToastUtils.show(getActivity(), R.string.no_emoji);
                    return;
                }
                KeyboardUtils.hideKeyboard(getActivity(), nicknameInput);
                // The null check keeps a save made after onDestroy from starting a request.
                // Progress is shown first, and NicknameCallback hides it on either outcome.
                if (presenter.view != null) {
                    presenter.view.showProgress();
                    presenter.service.updateNickname(nickname, new NicknameCallback(presenter));
                }
                AnalyticsTracker.trackEvent("PersonInfoEvent", "Save", "Click");
                break;
            case R.id.v_nav_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public final void onNicknameUpdated(AccountUser accountUser) {
        showMessage(R.string.modify_nickname_success);
        // Only the nickname is copied from the response into the shared account, and update() is
        // then called on that account. currentAccount is read here without a null check, so this
        // relies on an account being set.
        final AccountUser currentUser = XApplication.getInstance().currentAccount;
        currentUser.setNickName(accountUser.getNickName());
        currentUser.update();

        // The event is sticky so that UserInfoEditActivity, which subscribes with sticky delivery,
        // still receives it. That activity removes the event after redrawing.
        EventBus.getDefault().postSticky(new RefreshUserInfoEvent());
        getActivity().finish();
    }

    @Override
    public final void showProgress() {
        progressDialog.show();
    }

    @Override
    public final void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public final void showMessage(int msgId) {
        ToastUtils.show(getActivity(), getString(msgId));
    }

    // Detaches the view from the presenter.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // NicknameCallback checks this field, so a response that arrives after destruction touches
        // no views.
        presenter.view = null;
    }

    // Tracks the page view.
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("EditNickNamePage");
    }
}
