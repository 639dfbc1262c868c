/*
 * Turns a failed category-list request into an error code, using ErrorResponseParser, and passes
 * it to the waiting ResultCallback's onError.
 */
package com.garrorex.yueya.market.category.promotion;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

import java.util.ArrayList;

final class PromotionListErrorListener implements Response.ErrorListener {
    final ResultCallback<ArrayList<PromotionCategory>> listener;
    PromotionListErrorListener(ResultCallback<ArrayList<PromotionCategory>> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onError(ErrorResponseParser.parse(error).code);
    }
}
