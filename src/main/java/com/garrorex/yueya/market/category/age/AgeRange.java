/*
 * Category item for an age band. Its label is the two bounds joined by a dash, plus a suffix.
 * equals and hashCode depend only on the two bounds, so two separately built ranges such as 2-4
 * find the same entry in the presenter's loader map.
 */
package com.garrorex.yueya.market.category.age;

import com.garrorex.yueya.market.category.CategoryItem;

public final class AgeRange extends CategoryItem {

    private int ageStart, ageEnd;

    public AgeRange(int ageStart, int ageEnd) {
        this.ageStart = ageStart;
        this.ageEnd = ageEnd;
    }

    public int getAgeStart() {
        return ageStart;
    }

    public int getAgeEnd() {
        return ageEnd;
    }

    @Override
    public String getNameText() {
        return ageStart + "-" + ageEnd + "岁" ;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgeRange ageRange = (AgeRange) o;

        if (ageStart != ageRange.ageStart) return false;
        if (ageEnd != ageRange.ageEnd) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: the range 2-4 hashes to 31 * 2 + 4 = 66.
        int result = ageStart;
        result = 31 * result + ageEnd;
        return result;
    }
}
