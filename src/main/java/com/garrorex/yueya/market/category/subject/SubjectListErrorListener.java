package com.garrorex.yueya.market.category.subject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.data.loader.Callback;
import com.garrorex.common.server.ErrorResponseParser;

import java.util.ArrayList;

final class SubjectListErrorListener implements Response.ErrorListener {
    final Callback<ArrayList<Subject>> listener;
    SubjectListErrorListener(Callback<ArrayList<Subject>> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the parsed error code reaches the callback; the VolleyError goes no further.
        listener.onFailure(ErrorResponseParser.parse(error).code);
    }
}
