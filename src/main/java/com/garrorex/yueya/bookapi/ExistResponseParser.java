/*
 * Reads the shelf-existence reply, a JSON array whose first object holds an int "exist", and
 * reports true to the callback only when that value equals 1.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExistResponseParser implements Listener {

    final ResultCallback callback;

    public ExistResponseParser(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String data = (String) response;
        try {
            JSONArray jsonArray = new JSONArray(data);
            // Only the first element is read; an empty array throws JSONException and reaches the
            // callback as ErrorCode.UNKNOW.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            int exist = jsonObject.getInt("exist");
            callback.onSuccess(exist == 1);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(ErrorCode.UNKNOW.errorCode);
        }
    }

}
