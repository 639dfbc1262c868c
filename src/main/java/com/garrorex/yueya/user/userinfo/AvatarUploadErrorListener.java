package com.garrorex.yueya.user.userinfo;

import com.a.a.aa;
import com.a.a.u;
import com.b.a.b.a;
import com.garrorex.common.server.ErrorResponseParser;

/**
 * The failure is reduced to the integer code taken from ErrorResponseParser. That code is all the
 * callback receives.
 */
final class AvatarUploadErrorListener implements u {

    final UserInfoServiceImpl service;
    final a callback;

    AvatarUploadErrorListener(UserInfoServiceImpl service, a callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a(aa error) {
        callback.a(ErrorResponseParser.parse(error).code);
    }
}
