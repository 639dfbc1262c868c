/*
 * Holds the nickname screen's view and a new UserInfoServiceImpl; callers read and clear both
 * fields directly.
 */
package com.garrorex.yueya.user.userinfo;

public final class NicknamePresenter {

    EditView view;
    UserInfoService service;

    public NicknamePresenter(EditView view) {
        this.view = view;
        service = new UserInfoServiceImpl();
    }
}
