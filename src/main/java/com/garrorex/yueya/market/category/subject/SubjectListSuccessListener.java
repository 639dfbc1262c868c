package com.garrorex.yueya.market.category.subject;

import com.android.volley.Response;
import com.base.data.loader.Callback;

import java.util.ArrayList;

final class SubjectListSuccessListener implements Response.Listener<ArrayList<Subject>> {
    final Callback<ArrayList<Subject>> listener;

    SubjectListSuccessListener(Callback<ArrayList<Subject>> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ArrayList<Subject> response) {
        // The parsed list is forwarded unchanged, including when empty.
        listener.onSuccess(response);
    }
}
