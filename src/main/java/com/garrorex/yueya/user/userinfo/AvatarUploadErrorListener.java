/*
 * Turns a failed avatar upload into a ResultCallback error. ErrorResponseParser reduces the Volley
 * error to a code, which UploadAvatarCallback maps to a message through ErrorCode.
 */
package com.garrorex.yueya.user.userinfo;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

final class AvatarUploadErrorListener implements ErrorListener {

    final UserInfoServiceImpl service;
    final ResultCallback callback;

    AvatarUploadErrorListener(UserInfoServiceImpl service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        callback.onError(ErrorResponseParser.parse(error).code);
    }
}
