/*
 * Gson TypeToken subclass keeping ArrayList<Book> so search JSON parses as that list.
 */
package com.garrorex.yueya.market.search;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.entity.book.Book;

import java.util.ArrayList;

final class SearchBookListType extends TypeToken<ArrayList<Book>> {

}
