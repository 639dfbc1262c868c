/*
 * Request reporting one play of a voice, with a body that names the voice id;
 * BookShelfRepository.reportPlayCount sends it.
 */
package com.garrorex.yueya.bookapi;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.common.net.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class VoicePlayCountRequest extends StringRequest {

    final String voiceId;

    VoicePlayCountRequest(String url, Listener listener, ErrorListener errorListener, String id) {
        super(url, false, listener, errorListener);
        this.voiceId = id;
    }

    // Request body: {"voiceId": ...}
    @Override
    public final byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key that is put with a null value, so a null voiceId gives the body
            // {}.
            jsonObject.put("voiceId", voiceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString().getBytes();
    }

}
