/*
 * Handles a search response by casting it to ArrayList<Book>, the type SearchRequest was built to
 * parse, and handing it to the callback.
 */
package com.garrorex.yueya.market.search;

import com.android.volley.Response.Listener;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

final class SearchSuccessListener implements Listener {

    final ResultCallback callback;

    SearchSuccessListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        ArrayList<Book> books = (ArrayList<Book>) response;
        callback.onSuccess(books);
    }
}
