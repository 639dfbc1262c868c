package com.garrorex.common.net;

import com.a.a.a.i;
import com.a.a.aa;
import com.a.a.m;
import com.a.a.o;
import com.a.a.p;
import com.a.a.u;
import com.a.a.v;
import com.google.gson.ag;
import com.google.gson.k;
import com.google.gson.t;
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
public class JsonRequest<S> extends p<S> {
    private final k gson = new t().a();
    private final Type type;
    private final v<S> listener;
    private final boolean requiresLogin;

    public JsonRequest(String url, boolean withLogin, Type type, v<S> listener,
                       u errorListener) {
        super(url, errorListener);
        this.type = type;
        this.listener = listener;
        this.requiresLogin = withLogin;
    }

    /**
     * token and customerId are sent only when login is required and an account exists; otherwise
     * the request goes without them. A null version name is sent as the text "null".
     */
    @Override
    public final Map<String, String> a() {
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
    protected final void a(S response)
    {
        listener.a(response);
    }

    @Override
    protected final com.a.a.t<S> a(m response) {
        try {
            String jsonString =
                    new String(response.b, i.a(response.c));
            // diagnostic text is formatted but not logged
            String.format("Url:%s,\nMethod:%s,\nResponse:%s", b, a_3, jsonString);
            JSONObject gsonResponse = null;
            String data = null;
            try {
                gsonResponse = new JSONObject(jsonString);
                // code is read as a string and then parsed. Any value other than 100000 becomes an
                // error whose body holds only code and message, with the original headers.
                int code = (Integer.valueOf(gsonResponse.getString("code")));
                if (code != 100000) { // Something wrong in our response, need to transform it to an error
                    JSONObject errorResponse = new JSONObject();
                    errorResponse.put("code", code);
                    errorResponse.put("message", gsonResponse.getString("message"));
                    m errorBack =
                            new m(errorResponse.toString().getBytes(), response.c);
                    return com.a.a.t.a(new aa(errorBack));
                }
                // A missing data field or a JSON failure leaves data null, which ends in the
                // generic error at the bottom.
                if (gsonResponse.has("data")) {
                    data = gsonResponse.get("data").toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data != null) {
                // A data value that does not match type is caught below and returned as an error.
                S gsonString = gson.a(data, type);
                return com.a.a.t.a(gsonString,
                        i
                                .a(response));
            }
        } catch (UnsupportedEncodingException e) {
            return com.a.a.t.a(new o(e));
        } catch (ag je) {
            return com.a.a.t.a(new o(je));
        }
        // This is reached whenever data stayed null.
        return com.a.a.t.a(new o());
    }

    /**
     * super runs first. The rest only builds text and rebuilds headers through a(), and changes
     * nothing.
     */
    @Override
    public final void b(aa error) {
        super.b(error);
        error.printStackTrace();
        String body = "";
        if (error.networkResponse != null) {
            body = new String(error.networkResponse.b);
        } else {
            body = error.toString();
        }
        // diagnostic text is formatted but not logged
        String.format("Error Response:%s", body);
        String.format("Url:%s", b);
        String headerString = "";
        Map<String, String> headers = a();
        if (headers != null) {
            Iterator<String> it = headers.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                headerString = headerString + key + "->";
                headerString = headerString + headers.get(key) + "; ";
            }
        }
        String.format("Header:%s", headerString);
        String bodyString = c() != null ? new String(c()) : "";
        String.format("Body:%s", bodyString);
        String.format("Params:%s", "");
    }
}
