/*
 * Callbacks that the profile presenter's result handlers use to drive the profile screen,
 * including the avatar steps and the sign-up step.
 */
package com.garrorex.yueya.user.userinfo;

import com.garrorex.yueya.entity.user.AccountUser;

public interface ProfileEditView {

    void openSignup();

    void showToast(int msgId);

    void onUserUpdated(AccountUser user);

    void onAvatarUploaded(String newImgUrl);

    void showProgress();

    void hideProgress();
}
