/*
 * Subclassing TypeToken keeps the generic list of Subject as a runtime Type for the list request.
 */
package com.garrorex.yueya.market.category.subject;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class SubjectListTypeToken extends TypeToken<ArrayList<Subject>> {
}
