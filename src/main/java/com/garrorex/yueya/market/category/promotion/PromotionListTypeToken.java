/*
 * Subclassing TypeToken keeps the generic list of PromotionCategory as a runtime Type for the list
 * request.
 */
package com.garrorex.yueya.market.category.promotion;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class PromotionListTypeToken extends TypeToken<ArrayList<PromotionCategory>> {
}
