/*
 * Captures BookListResult as a Gson type; LoadBooksRequest uses it to parse the book-page reply.
 */
package com.garrorex.yueya.shelf.api;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.book.BookListResult;

final class BookPageTypeToken extends TypeToken<BookListResult> {

    final ShelfApiImpl owner;

    BookPageTypeToken(ShelfApiImpl owner) {
        super();
        this.owner = owner;
    }
}
