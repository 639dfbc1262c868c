package com.garrorex.yueya.market.category.promotion;

import com.android.volley.Response;
import com.garrorex.common.net.JsonRequest;
import com.garrorex.yueya.market.category.PageBookResp;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

final class PromotionBookRequest extends JsonRequest<PageBookResp> {
    final PromotionBookLoader loader;
    final int page;
    PromotionBookRequest(PromotionBookLoader loader, final String url, final Type type, final Response.Listener listener, final Response.ErrorListener errorListener, final int requestPage) {
        super(url, false, type, listener, errorListener);
        this.loader = loader;
        this.page = requestPage;
    }

    @Override
    public byte[] getBody() {
        final JSONObject body = new JSONObject();
        try {
            // Request for one page of books in a promotion category. Its body is a JSON object
            // holding the loader's categoryId, the page fixed at construction, and a page size of
            // 15.
            body.put("categoryId", loader.categoryId);
            body.put("page", page);
            body.put("capacity", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes with no argument uses the platform default charset.
        return body.toString().getBytes();
    }
}
