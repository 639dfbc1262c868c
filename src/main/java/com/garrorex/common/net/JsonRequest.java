/*
 * Volley request that sends the app's common headers and turns the server's JSON envelope into a
 * typed result. getHeaders adds the signed-in account's token and customerId when login is
 * required, then fixed client headers. parseNetworkResponse runs on Volley's worker thread and
 * reads the envelope's code. It either converts a non-success code into a VolleyError or
 * deserializes the data field with Gson into the given type. Volley hands that value to
 * deliverResponse, which passes it to the listener, or routes the error to deliverError.
 */
package com.garrorex.common.net;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper util on JsonRequest
 * <pre>
 * Request request = new JsonRequest(url, requiresLogin, type, successListener, errorListener);
 * mQueue.add(request);
 * </pre>
 *
 * @param <S> Json type
 */
public class JsonRequest<S> extends Request<S> {
    private final Gson gson = new GsonBuilder().create();
    /**
     * Target type for Gson when reading the data field; a TypeToken type lets S be a generic
     * collection.
     */
    private final Type type;
    private final Response.Listener<S> listener;
    private final boolean requiresLogin;

    public JsonRequest(String url, boolean withLogin, Type type, Response.Listener<S> listener,
                       Response.ErrorListener errorListener) {
        // Volley's two-argument constructor leaves the method as DEPRECATED_GET_OR_POST, so
        // getPostBody decides between GET and POST.
        super(url, errorListener);
        this.type = type;
        this.listener = listener;
        this.requiresLogin = withLogin;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map on every call, so the headers reflect whichever account is current when Volley
        // asks for them.
        Map<String, String> headers = new HashMap<>();
        if (requiresLogin) {
            AccountUser curAccount = XApplication.getInstance().currentAccount;
            // With no signed-in account the request still goes out, just without token and
            // customerId.
            if (curAccount != null) {
                headers.put("token", curAccount.getToken());
                headers.put("customerId", curAccount.getCustomerId());
            }
        }
        headers.put("Content-Type", "application/json");
        // Concatenating with an empty string turns a null version name into the text null instead
        // of throwing.
        headers.put("clientVersion", "" + XApplication.getInstance().getVersionName());
        headers.put("device", "2");
        return headers;
    }

    @Override
    protected final void deliverResponse(S response)
    {
        listener.onResponse(response);
    }

    @Override
    protected final Response<S> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from the response Content-Type; Volley's parser falls back
            // to ISO-8859-1 when none is given.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // diagnostic text is formatted but not logged
            String.format("Url:%s,\nMethod:%s,\nResponse:%s", getUrl(), getMethod(), jsonString);
            JSONObject jsonResponse = null;
            String data = null;
            try {
                jsonResponse = new JSONObject(jsonString);
                // getString coerces a JSON number to text, so code may arrive as a number or a
                // numeric string; a missing code throws JSONException.
                int code = (Integer.valueOf(jsonResponse.getString("code")));
                if (code != 100000) { // Something wrong in our response, need to transform it to an error
                    JSONObject errorResponse = new JSONObject();
                    errorResponse.put("code", code);
                    errorResponse.put("message", jsonResponse.getString("message"));
                    // The error body carries only code and message, so an error listener reads
                    // them back from error.networkResponse.data; a reply with code 200 and message
                    // x becomes {"code":200,"message":"x"}.
                    NetworkResponse errorBack =
                            new NetworkResponse(errorResponse.toString().getBytes(), response.headers);
                    return Response.error(new VolleyError(errorBack));
                }
                if (jsonResponse.has("data")) {
                    data = jsonResponse.get("data").toString();
                }
            } catch (JSONException e) {
                // JSON failures are swallowed here; data stays null, so the method ends in the
                // generic ParseError below.
                e.printStackTrace();
            }
            if (data != null) {
                // For example, a body of {"code":"100000","data":{"id":1}} passes {"id":1} to
                // Gson, which builds an S from it.
                S parsed = gson.fromJson(data, type);
                return Response.success(parsed,
                        HttpHeaderParser
                                .parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            return Response.error(new ParseError(je));
        }
        // Reached when the data field is absent or the body was not valid JSON.
        return Response.error(new ParseError());
    }

    /**
     * super runs first. The rest only builds text and rebuilds headers through getHeaders(), and
     * changes nothing.
     */
    @Override
    public final void deliverError(VolleyError error) {
        super.deliverError(error);
        error.printStackTrace();
        String body = "";
        if (error.networkResponse != null) {
            body = new String(error.networkResponse.data);
        } else {
            body = error.toString();
        }
        // diagnostic text is formatted but not logged
        String.format("Error Response:%s", body);
        String.format("Url:%s", getUrl());
        String headerString = "";
        Map<String, String> headers = getHeaders();
        if (headers != null) {
            Iterator<String> it = headers.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                headerString = headerString + key + "->";
                headerString = headerString + headers.get(key) + "; ";
            }
        }
        String.format("Header:%s", headerString);
        String bodyString = bodyForLog() != null ? new String(bodyForLog()) : "";
        String.format("Body:%s", bodyString);
        String.format("Params:%s", "");
    }

    /**
     * A request whose body is not null goes out as a POST with it, one without as a GET.
     */
    @Override
    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }

    /**
     * getBody() for the diagnostic text; an AuthFailureError counts as no body.
     */
    private byte[] bodyForLog() {
        try {
            return getBody();
        } catch (AuthFailureError e) {
            return null;
        }
    }
}
