/*
 * Turns a failed subject-list request into a server error code, using ErrorResponseParser, and
 * passes it to the waiting ResultCallback's onError.
 */
package com.garrorex.yueya.market.category.subject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorResponseParser;

import java.util.ArrayList;

final class SubjectListErrorListener implements Response.ErrorListener {
    final ResultCallback<ArrayList<Subject>> listener;
    SubjectListErrorListener(ResultCallback<ArrayList<Subject>> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onError(ErrorResponseParser.parse(error).code);
    }
}
