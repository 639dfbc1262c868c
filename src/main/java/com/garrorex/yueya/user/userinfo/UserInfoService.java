/*
 * Asynchronous profile operations with results delivered through ResultCallback. Uploading an
 * avatar file yields a URL, which updateAvatar then records; a nickname change returns the updated
 * user.
 */
package com.garrorex.yueya.user.userinfo;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.user.AccountUser;

public interface UserInfoService {

    void uploadAvatar(String filePath, ResultCallback<String> callback);

    void updateAvatar(String newImgUrl, ResultCallback<AccountUser> callback);

    void updateNickname(String nickname, ResultCallback<AccountUser> callback);
}
