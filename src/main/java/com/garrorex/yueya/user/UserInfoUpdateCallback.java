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
        AccountUser u = (AccountUser) result;
        // Copies four fields into the existing current account, so mobile and customer id are
        // kept. currentAccount must be non-null.
        AccountUser user = XApplication.getInstance().currentAccount;
        user.setNickName(u.getNickName());
        user.setAvatarUrl(u.getAvatarUrl());
        user.setFavorTopicCount(u.getFavorTopicCount());
        user.setCredit(u.getCredit());
        user.update();
        presenter.listener.refresh();
    }

    @Override
    public final void onError(int errorCode) {
    }
}
