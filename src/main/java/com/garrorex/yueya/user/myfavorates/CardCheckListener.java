/*
 * Keeps the activity's list of checked favor ids in step with one row's check box, then refreshes
 * the check-all label and the delete count after each change.
 */
package com.garrorex.yueya.user.myfavorates;

import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.topic.TopicFavor;

import kale.bottomtab.view.RadioImageView;

final class CardCheckListener implements kale.bottomtab.view.OnCheckedChangeListener {
    final MyFavoratesItem item;
    final TopicFavor favor;

    CardCheckListener(MyFavoratesItem item, TopicFavor favor) {
        this.item = item;
        this.favor = favor;
    }

    @Override
    public final void onCheckedChanged(RadioImageView radioImageView, boolean checked) {
        if (checked) {
            // The contains test keeps each id in the list at most once, so the size comparison
            // below stays a true count of checked favors.
            if (!item.activity.checkedIds.contains(favor.getFavorId())) {
                item.activity.checkedIds.add(favor.getFavorId());
            }
        } else {
            if (item.activity.checkedIds.contains(favor.getFavorId())) {
                item.activity.checkedIds.remove(favor.getFavorId());
            }
        }

        // The label flips once every loaded favor is checked: with 4 favors, checking the fourth
        // makes 4 == 4 and the button offers uncheck-all.
        if (item.activity.checkedIds.size() == item.activity.favors.size()) {
            item.activity.checkAllButton.setText(item.activity.getString(R.string.uncheck_all));
        } else {
            item.activity.checkAllButton.setText(item.activity.getString(R.string.check_all));
        }

        item.activity.updateDeleteButton();

        item.activity.checkedIds.toString();
    }
}
