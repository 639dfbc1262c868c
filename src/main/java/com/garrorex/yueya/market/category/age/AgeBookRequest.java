/*
 * Request for one page of age-range books. Its body is a JSON object built when the body is asked
 * for: the loader's current ageStart and ageEnd, the page fixed at construction, and a page size
 * of 15.
 */
package com.garrorex.yueya.market.category.age;

import com.android.volley.Response;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.market.category.PageBookResp;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class AgeBookRequest extends JsonRequest<PageBookResp> {
    final AgeBookLoader loader;
    final int page;
    AgeBookRequest(AgeBookLoader loader, final String url, final Type type, final Response.Listener listener, final Response.ErrorListener errorListener, final int requestPage) {
        super(url, false, type, listener, errorListener);
        this.loader = loader;
        page = requestPage;
    }

    @Override
    public byte[] getBody() {
        final JSONObject body = new JSONObject();
        try {
            body.put("ageEnd", loader.ageEnd);
            body.put("ageStart", loader.ageStart);
            body.put("page", page);
            body.put("capacity", 15);
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the body is still sent, holding only
            // the fields put before the error.
            e.printStackTrace();
        }
        // getBytes with no argument encodes the JSON text in the platform default charset.
        return body.toString().getBytes();
    }
}
