/*
 * Passes the parsed subject list unchanged to the waiting ResultCallback's onSuccess.
 */
package com.garrorex.yueya.market.category.subject;

import com.android.volley.Response;
import com.baselib.android.callback.ResultCallback;

import java.util.ArrayList;

final class SubjectListSuccessListener implements Response.Listener<ArrayList<Subject>> {
    final ResultCallback<ArrayList<Subject>> listener;

    SubjectListSuccessListener(ResultCallback<ArrayList<Subject>> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ArrayList<Subject> response) {
        listener.onSuccess(response);
    }
}
