/*
 * The three kinds of category page, one per tab, each with its own presenter.
 */
package com.garrorex.yueya.market.category;

public enum CategoryType {
    PROMOTION, AGE, SUBJECT
}
