/*
 * Reads the integer "playCount" from the play-count reply, a JSON object, and passes it to the
 * callback's onSuccess.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayCountParser implements Listener {

    final ResultCallback callback;

    PlayCountParser(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String data = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Bad JSON or a missing "playCount" field is reported as ErrorCode.UNKNOW.
            int count = jsonObject.getInt("playCount");
            // A null callback is allowed: the parsed count is then discarded, and parse failures
            // are only printed.
            if (callback != null) {
                callback.onSuccess(count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(ErrorCode.UNKNOW.errorCode);
            }
        }
    }

}
