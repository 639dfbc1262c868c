/*
 * Profile screen that shows the nickname, mobile number and avatar of the current account and
 * offers avatar, nickname and password changes. An avatar change goes through request code 0
 * (gallery pick) or 1 (camera) to 2 (crop), then through an upload and a separate update call
 * chained by UploadAvatarCallback and UpdateAvatarCallback. The camera and the crop both write to
 * the same temporary file path from FileUtils. Nickname edits happen in EditNicknameFragment,
 * which signals back with a sticky RefreshUserInfoEvent. Results reach the screen through
 * presenter.view, which onDestroy clears so late callbacks do nothing.
 */
package com.garrorex.yueya.user.userinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.FileUtils;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.widget.RoundImageView;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.event.RefreshUserInfoEvent;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.sign.LoginState;
import com.garrorex.yueya.sign.SignType;
import com.garrorex.yueya.sign.up.SignupActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_userinfoedit)
public class UserInfoEditActivity extends BaseActivity implements ProfileEditView {

    @ViewInject(R.id.nickname)
    private TextView nicknameView;
    @ViewInject(R.id.mobile)
    private TextView mobileView;
    @ViewInject(R.id.avatar)
    RoundImageView avatarView;
    private ProgressDialog progressDialog;
    private UserInfoEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUserInfo();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pleaseWait));
        presenter = new UserInfoEditPresenter(this);
        // With the sticky subscriber below, registering here means a RefreshUserInfoEvent posted
        // earlier is delivered right away.
        EventBus.getDefault().register(this);
    }

    @Event({ R.id.edit_avator, R.id.v_nav_back, R.id.edit_nickname, R.id.edit_password })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back:
                finish();
                AnalyticsTracker.trackEvent("PersonInfoEvent", "Back", "Click");
                break;
            case R.id.edit_avator:
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                // Item order matters: AvatarPickListener treats index 0 as the gallery and index 1
                // as the camera.
                dialogBuilder.setItems(new String[] { "\u4ece\u76f8\u518c\u9009\u53d6", "\u62cd\u7167\u4e0a\u4f20" }, new AvatarPickListener(this));
                dialogBuilder.show();
                AnalyticsTracker.trackEvent("PersonInfoEvent", "FaviconChange", "Click");
                break;
            case R.id.edit_nickname:
                Navigator.openFragmentHolder(this, EditNicknameFragment.class);
                AnalyticsTracker.trackEvent("PersonInfoEvent", "UsernameChange", "Click");
                break;
            case R.id.edit_password:
                // The SMS code is requested for the account's mobile number. SendSmsCodeCallback
                // hides the progress on either outcome and opens the reset screen once the code is
                // sent.
                final String mobile = XApplication.getInstance().currentAccount.getMobile();
                if (presenter.view != null) {
                    presenter.view.showProgress();
                    presenter.smsService.requestAuthCode(mobile, SignType.PASSWORD_RESET,
                            new SendSmsCodeCallback(presenter));
                }
                AnalyticsTracker.trackEvent("PersonInfoEvent", "PasswordChange", "Click");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 matches the camera permission request from AvatarPickListener. A grant goes
        // straight on to the photo; a denial, or a cancelled request with empty results, shows the
        // permission dialog.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    Navigator.showCameraPermissionDialog(this);
                }
        }
    }

    /**
     * Package-private so that AvatarPickListener can call it. The camera writes the full image to
     * the avatar temp file instead of returning it, and request code 1 sends the result on to
     * cropping that file.
     */
    final void takePhoto() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils
                .getAvatarTmpPath())));
        startActivityForResult(intent, 1);
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 300 by 300 and written back to the same temp
     * file; request code 2 then uploads it. Both the gallery and the camera paths use this.
     */
    private void cropImage(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils
                .getAvatarTmpPath())));
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall through to super with nothing done, so the avatar stays
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Gallery picks carry the image URI in data. The camera result does not, so
                    // case 1 rebuilds the temp file URI instead.
                    cropImage(data.getData());
                    break;
                case 1:
                    cropImage(Uri.fromFile(new File(FileUtils.getAvatarTmpPath())));
                    break;
                case 2:
                    // The cropped image is read back from the temp file path, not from the
                    // returned intent.
                    final String filePath = FileUtils.getAvatarTmpPath();
                    if (presenter.view != null) {
                        presenter.view.showProgress();
                        presenter.service.uploadAvatar(filePath, new UploadAvatarCallback(presenter));
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing presenter.view keep events and pending callbacks away from
        // the destroyed activity. dismiss closes a dialog left showing by an unfinished request.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.view = null;
        progressDialog.dismiss();
    }

    private void showUserInfo() {
        // Assumes a current account exists. Each label is a fixed prefix joined with the field
        // value, so a null nickname or mobile shows as the text null.
        final AccountUser accountUser = XApplication.getInstance().currentAccount;
        final String nickname = "\u6635\u79f0\uff1a" + accountUser.getNickName();
        final String mobile = "\u624b\u673a\u53f7\u7801\uff1a" + accountUser.getMobile();
        nicknameView.setText(nickname);
        mobileView.setText(mobile);
        ImageLoaderHelper.displayImageWithPlaceholder(accountUser.getAvatarUrl(),
                avatarView, R.drawable.ic_default_avatar);
    }

    /**
     * Sticky delivery on the main thread lets an event posted while this activity was in the
     * background, or before it registered, still redraw the screen. Removing the event afterwards
     * stops it from being delivered again to later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        showUserInfo();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public final void onAvatarUploaded(String newImgUrl) {
        // Second network step: the uploaded image's URL is sent to the profile, with progress
        // shown until UpdateAvatarCallback hides it.
        if (presenter.view != null) {
            presenter.view.showProgress();
            presenter.service.updateAvatar(newImgUrl, new UpdateAvatarCallback(presenter));
        }
    }

    @Override
    public final void onUserUpdated(AccountUser user) {
        // Only the avatar URL is taken from the server's user. The shared account is changed in
        // place, update() is called on it, and the screen is redrawn from it.
        final AccountUser currentUser = XApplication.getInstance().currentAccount;
        currentUser.setAvatarUrl(user.getAvatarUrl());
        currentUser.update();
        showUserInfo();
    }

    @Override
    public final void openSignup() {
        // SignupActivity is started in password-reset mode with the logged-in state, passed as
        // extras under the keys type and login_status.
        final SignType signType = SignType.PASSWORD_RESET;
        final LoginState loginState = LoginState.Login;
        final Intent intent = new Intent(UserInfoEditActivity.this, SignupActivity.class);
        intent.putExtra("type", signType);
        intent.putExtra("login_status", loginState);
        startActivity(intent);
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
    public final void showToast(int msgId) {
        ToastUtils.show(this, getString(msgId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("PersonInfoPage");
    }
}
