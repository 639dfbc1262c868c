/*
 * Gives fetchBookDetail the Book type that its request parses the response into.
 */
package com.garrorex.yueya.bookapi;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.book.Book;

final class BookTypeToken extends TypeToken<Book> {}
