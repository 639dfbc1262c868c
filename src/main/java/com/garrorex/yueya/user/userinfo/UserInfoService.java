package com.garrorex.yueya.user.userinfo;

import com.b.a.b.a;
import com.garrorex.yueya.entity.user.AccountUser;

/**
 * Each call sends one request. Its result or error code is delivered through the callback.
 */
public interface UserInfoService {

    void uploadAvatar(String filePath, a<String> callback);

    void updateAvatar(String newImgUrl, a<AccountUser> callback);

    void updateNickname(String nickname, a<AccountUser> callback);
}
