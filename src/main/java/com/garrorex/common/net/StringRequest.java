/*
 * Volley string request that adds the app's common headers and unwraps the server's JSON envelope,
 * handing the listener the data field as raw JSON text. getHeaders mirrors JsonRequest: it adds
 * account token and customerId when login is required and an account exists, then fixed client
 * headers. parseNetworkResponse lets Volley decode the body, turns a non-success code into a
 * VolleyError carrying code and message, and otherwise passes on data. MultipartRequest overrides
 * getHeaders and getBody, which deliverError and getPostBody here also call.
 */
package com.garrorex.common.net;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper util on StringRequest
 * <pre>
 * Request request = new StringRequest(url, requiresLogin, successListener, errorListener);
 * mQueue.add(request);
 * </pre>
 *
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {
    private boolean requiresLogin;

    public StringRequest(String url, boolean withLogin, Listener<String> listener, ErrorListener errorListener) {
        // DEPRECATED_GET_OR_POST leaves the choice of method to getPostBody.
        super(Method.DEPRECATED_GET_OR_POST, url, listener, errorListener);
        requiresLogin = withLogin;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh mutable map each call; MultipartRequest relies on this when it replaces
        // Content-Type.
        Map<String, String> headers = new HashMap<>();
        if (requiresLogin) {
            AccountUser curAccount = XApplication.getInstance().currentAccount;
            if (curAccount != null) {
                headers.put("token", curAccount.getToken());
                headers.put("customerId", curAccount.getCustomerId());
            }
        }
        headers.put("Content-Type", "application/json");
        headers.put("clientVersion", "" + XApplication.getInstance().getVersionName());
        headers.put("device", "2");
        return headers;
    }

    @Override
    protected final Response<String> parseNetworkResponse(NetworkResponse response) {
        // Volley's StringRequest decodes the bytes with the charset from the Content-Type header.
        Response<String> result = super.parseNetworkResponse(response);
        String jsonString = result.result;
        // diagnostic text is formatted but not logged
        String.format("Url:%s,\nMethod:%s,\nResponse:%s", getUrl(), getMethod(), jsonString);
        JSONObject jsonResponse = null;
        String data = null;
        try {
            jsonResponse = new JSONObject(jsonString);
            int code = (Integer.valueOf(jsonResponse.getString("code")));
            if (code != 100000) { // Something wrong in our response, need to transform it to an error
                JSONObject errorResponse = new JSONObject();
                errorResponse.put("code", code);
                errorResponse.put("message", jsonResponse.getString("message"));
                NetworkResponse errorBack =
                        new NetworkResponse(errorResponse.toString().getBytes(), response.headers);
                return Response.error(new VolleyError(errorBack));
            }
            // The value is kept as its JSON text: {"code":"100000","data":{"n":1}} yields {"n":1},
            // and a string value such as abc yields abc.
            data = jsonResponse.get("data").toString();
        } catch (JSONException e) {
            // A missing data field, a missing code or a malformed body lands here; data stays null
            // and the request still succeeds, so listeners must accept a null string.
            e.printStackTrace();
        }
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public final void deliverError(VolleyError error) {
        super.deliverError(error);
        error.printStackTrace();
        String body = "";
        if (error.networkResponse != null) {
            body = new String(error.networkResponse.data);
        } else {
            // getMessage can be null, which format prints as null.
            body = error.getMessage();
        }
        // diagnostic text is formatted but not logged
        String.format("Error Response:%s", body);
        String.format("Url:%s", getUrl());
        String headerString = "";
        // getHeaders is overridable here, so for a MultipartRequest this rebuilds the multipart
        // headers.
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
        // For a MultipartRequest each bodyForLog call rereads the file through getBody.
        String bodyString = bodyForLog() != null ? new String(bodyForLog()) : "";
        String.format("Body:%s", bodyString);
        String.format("Params:%s", "");
    }

    /**
     * A request whose body is not null goes out as a POST with it, one without as a GET.
     */
    @Override
    public byte[] getPostBody() throws AuthFailureError {
        // Volley's StringRequest keeps Request's getBody, which is null unless getParams is
        // overridden, so plain requests go out as GET; MultipartRequest's body makes it a POST.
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
