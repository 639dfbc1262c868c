/*
 * Copies a freshly fetched profile into the application's current account, saves it, and tells the
 * presenter's listener to redraw. Errors are ignored.
 */
package com.garrorex.yueya.user;

import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;

final class UserInfoUpdateCallback implements com.baselib.android.callback.ResultCallback {
    final UserInfoPresenter presenter;

    UserInfoUpdateCallback(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        AccountUser fetched = (AccountUser) result;
        AccountUser user = XApplication.getInstance().currentAccount;
        // Only nickname, avatar, favorite count and credit are copied; the other fields of
        // currentAccount keep their local values. Requires currentAccount to be non-null.
        user.setNickName(fetched.getNickName());
        user.setAvatarUrl(fetched.getAvatarUrl());
        user.setFavorTopicCount(fetched.getFavorTopicCount());
        user.setCredit(fetched.getCredit());
        user.update();
        presenter.listener.refresh();
    }

    @Override
    public final void onError(int errorCode) {
    }
}
