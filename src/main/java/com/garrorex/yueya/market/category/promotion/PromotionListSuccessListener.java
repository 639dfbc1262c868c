/*
 * Passes a parsed promotion category list unchanged to the waiting ResultCallback's onSuccess.
 */
package com.garrorex.yueya.market.category.promotion;

import com.android.volley.Response;
import com.baselib.android.callback.ResultCallback;

import java.util.ArrayList;

final class PromotionListSuccessListener implements Response.Listener<ArrayList<PromotionCategory>> {
    final ResultCallback<ArrayList<PromotionCategory>> listener;
    PromotionListSuccessListener(ResultCallback<ArrayList<PromotionCategory>> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ArrayList<PromotionCategory> response) {
        listener.onSuccess(response);
    }
}
