/*
 * Normal-mode tap on a favorite row: opens the topic's detail screen when the favor has a topic
 * attached, and logs the click either way.
 */
package com.garrorex.yueya.user.myfavorates;

import android.view.View;

import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.entity.topic.TopicFavor;

final class CardClickListener implements View.OnClickListener {
    final MyFavoratesItem item;
    final TopicFavor favor;

    CardClickListener(MyFavoratesItem item, TopicFavor favor) {
        this.item = item;
        this.favor = favor;
    }

    @Override
    public final void onClick(View v) {
        // A favor without a topic entity opens nothing, but the tap is still tracked.
        if (favor.getEntity() != null) {
            Navigator.openTopicDetail(item.activity, favor.getEntity());
        }
        AnalyticsTracker.trackEvent("MyFavoriteEvent", "CardContent", "Click");
    }
}
