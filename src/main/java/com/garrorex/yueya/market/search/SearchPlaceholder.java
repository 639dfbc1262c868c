/*
 * Declares an empty public final class with no fields or methods.
 */
package com.garrorex.yueya.market.search;

public final class SearchPlaceholder {

}
