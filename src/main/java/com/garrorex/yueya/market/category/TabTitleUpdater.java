/*
 * Updates the parent fragment's tab buttons for a category page. Each type maps to one RadioButton
 * and its default label. The button shows the given title, or the default label when no title is
 * given.
 */
package com.garrorex.yueya.market.category;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.garrorex.yueya.R;

final class TabTitleUpdater implements CategoryTabListener {
    final BookStoreCategoryFragment fragment;

    TabTitleUpdater(BookStoreCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resetTabTitle(CategoryType type) {
        RadioButton subbar = null;
        String text = null;
        int defaultStrId = 0;
        // Every enum value is covered, so subbar is set for any non-null type; switching on a null
        // enum throws NullPointerException.
        switch (type) {
            case PROMOTION:
                subbar = (RadioButton) fragment.tabGroup.findViewById(R.id.rb_promotionTab);
                defaultStrId = R.string.promotions;
                break;
            case AGE:
                subbar = (RadioButton) fragment.tabGroup.findViewById(R.id.rb_ageTab);
                defaultStrId = R.string.age;
                break;
            case SUBJECT:
                subbar = (RadioButton) fragment.tabGroup.findViewById(R.id.rb_subjectTab);
                defaultStrId = R.string.subject;
                break;
        }
        // resetTabTitle ends with the type's default label, for example R.string.age for AGE.
        if (TextUtils.isEmpty(text)) {
            subbar.setText(defaultStrId);
        } else {
            subbar.setText(text);
        }
    }

    @Override
    public void setTabTitle(CategoryType type, String title) {
        RadioButton subbar = null;
        int defaultStrId = 0;
        switch (type) {
            case PROMOTION:
                subbar = (RadioButton) fragment.tabGroup.findViewById(R.id.rb_promotionTab);
                defaultStrId = R.string.promotions;
                break;
            case AGE:
                subbar = (RadioButton) fragment.tabGroup.findViewById(R.id.rb_ageTab);
                defaultStrId = R.string.age;
                break;
            case SUBJECT:
                subbar = (RadioButton) fragment.tabGroup.findViewById(R.id.rb_subjectTab);
                defaultStrId = R.string.subject;
                break;
        }
        // A null or empty title falls back to the default label; for example, SUBJECT then shows
        // R.string.subject.
        if (TextUtils.isEmpty(title)) {
            subbar.setText(defaultStrId);
        } else {
            subbar.setText(title);
        }
    }
}
