/*
 * Captures List<String> as a Gson type, so the remove-books reply is parsed into a list of ids.
 */
package com.garrorex.yueya.shelf.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BookIdListTypeToken extends TypeToken<List<String>> {

    final ShelfApiImpl owner;

    BookIdListTypeToken(ShelfApiImpl owner) {
        super();
        this.owner = owner;
    }
}
