/*
 * Subject entry read from the subject list reply. Its id and name have no setters and come from
 * the parsed response; its display text is the name.
 */
package com.garrorex.yueya.market.category.subject;

import com.garrorex.yueya.market.category.CategoryItem;

public final class Subject extends CategoryItem {
    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    @Override
    public String getNameText() {
        return subjectName;
    }
}
