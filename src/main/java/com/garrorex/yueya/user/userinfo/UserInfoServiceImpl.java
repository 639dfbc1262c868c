/*
 * Builds one Volley request per profile operation and hands it to XApplication.addRequest. Each
 * request gets a success listener and an error listener that wrap the caller's ResultCallback.
 * Calls return at once and results arrive later through the callback. The error listeners turn
 * failures into codes with ErrorResponseParser.
 */
package com.garrorex.yueya.user.userinfo;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.net.MultipartRequest;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;

import java.lang.reflect.Type;

public final class UserInfoServiceImpl implements UserInfoService {

    @Override
    public final void uploadAvatar(String filePath, ResultCallback<String> callback) {
        final Listener uploadListener = new AvatarUploadListener(this, callback);
        final ErrorListener errorListener = new AvatarUploadErrorListener(this, callback);
        final String url = "https://app.reader.example/api/v100/image/upload.do";
        // Multipart upload of the file at filePath under the field name image. The plain-text
        // reply is parsed by AvatarUploadListener.
        final MultipartRequest request = new MultipartRequest(url, "image", filePath,
            uploadListener, errorListener);
        XApplication.getInstance().addRequest(request);
    }

    @Override
    public final void updateAvatar(String newImgUrl, ResultCallback<AccountUser> callback) {
        // The TypeToken subclass captures AccountUser so that the JSON request can build that type
        // from the response.
        final Type type = new AccountUserType(this).getType();
        final Listener listener = new AvatarUpdateListener(this, callback);
        final ErrorListener errorListener = new AvatarUpdateErrorListener(this, callback);
        final String uploadUrl = "https://app.reader.example/api/v100/profile/avatar.do";
        final AvatarUpdateRequest request = new AvatarUpdateRequest(this, uploadUrl, type,
                listener, errorListener, newImgUrl);
        XApplication.getInstance().addRequest(request);
    }

    @Override
    public final void updateNickname(String nickname, ResultCallback<AccountUser> callback) {
        // Unlike updateAvatar, this uses a string request, and NicknameUpdateListener builds the
        // AccountUser by hand.
        final Listener uploadListener = new NicknameUpdateListener(this, callback);
        final ErrorListener errorListener = new NicknameUpdateErrorListener(this, callback);
        final String uploadUrl = "https://app.reader.example/api/v100/profile/nickname.do";
        final NicknameUpdateRequest request = new NicknameUpdateRequest(this, uploadUrl,
                uploadListener, errorListener, nickname);
        XApplication.getInstance().addRequest(request);
    }

}
