/*
 * Subclassing TypeToken keeps PageBookResp as a runtime Type for the promotion page requests.
 */
package com.garrorex.yueya.market.category.promotion;

import com.google.gson.reflect.TypeToken;
import com.garrorex.yueya.market.category.PageBookResp;

final class PageBookTypeToken extends TypeToken<PageBookResp> {

}
