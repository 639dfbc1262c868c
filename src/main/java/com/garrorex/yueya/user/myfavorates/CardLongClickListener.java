/*
 * Normal-mode long press on a row: shows a two-item menu whose choices CardMenuListener handles
 * with this listener's row and favor, and logs the gesture.
 */
package com.garrorex.yueya.user.myfavorates;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.entity.topic.TopicFavor;

final class CardLongClickListener implements View.OnLongClickListener {
    final MyFavoratesItem item;
    final TopicFavor favor;

    CardLongClickListener(MyFavoratesItem item, TopicFavor favor) {
        this.item = item;
        this.favor = favor;
    }

    @Override
    public final boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(item.activity);
        // Item order matters: CardMenuListener treats index 0 as deleting this favor and index 1
        // as entering edit mode, so the array order must match those cases.
        builder.setItems(new String[]{"删除", "更多"}, new CardMenuListener(this));
        builder.show();
        AnalyticsTracker.trackEvent("MyFavoriteEvent", "CardContent", "Long Tap");
        // The long press is consumed, so lifting the finger does not open the row too.
        return true;
    }
}
