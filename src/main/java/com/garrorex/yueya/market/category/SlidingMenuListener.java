/*
 * Ties the drop-down menu to the tab label. When a menu status change starts, the tab shows its
 * default name, and when it ends, the tab shows the selected category's name; a null listener
 * skips both.
 */
package com.garrorex.yueya.market.category;

import com.garrorex.common.widget.StatusCallback;

final class SlidingMenuListener implements StatusCallback {
    final SubCategoryFragment fragment;

    SlidingMenuListener(SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (fragment.listener != null) {
            fragment.listener.resetTabTitle(fragment.type);
        }
    }

    @Override
    public void onEnd() {
        if (fragment.listener != null) {
            fragment.listener.setTabTitle(fragment.type, fragment.categories.get(fragment.selectedIndex).getNameText());
        }
    }
}
