package com.garrorex.yueya.bookapi;

import com.a.a.v;
import com.basekit.core.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayCountParser implements v {

    final Callback callback;

    PlayCountParser(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Object response) {
        String data = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Bad JSON or a missing "playCount" field is only logged, so the callback gets neither
            // success nor error.
            int count = jsonObject.getInt("playCount");
            if (callback != null) {
                callback.onSuccess(count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
