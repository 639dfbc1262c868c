/*
 * Holds the profile screen's view plus new user-info and sign services. The activity and the
 * callbacks read these fields directly, and a null view silences the callbacks.
 */
package com.garrorex.yueya.user.userinfo;

import com.garrorex.yueya.sign.NetSignService;
import com.garrorex.yueya.sign.SignApi;

public final class UserInfoEditPresenter {

    ProfileEditView view;
    UserInfoService service;
    SignApi smsService;

    public UserInfoEditPresenter(ProfileEditView view) {
        this.view = view;
        service = new UserInfoServiceImpl();
        smsService = new NetSignService();
    }
}
