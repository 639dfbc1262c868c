/*
 * Keeps the two page dots in step with the SlidePager and logs the swipe direction.
 */
package com.garrorex.yueya.player;

import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.widget.SelectListener;

/**
 * Slide listener of the player's SlidePager
 */
final class PageChangeListener implements SelectListener {
  final PlayerActivity activity;

  PageChangeListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public final void onSelected(int position) {
    // Position 3 selects dot 0 and counts as a left swipe; every other position selects dot 1 and
    // counts as a right swipe.
    if (position == 3) {
      activity.slideDots.setSelect(0);
      AnalyticsTracker.trackEvent("AudioPlayEvent", "LeftSwipe", "Swipe");
    }
    else {
      activity.slideDots.setSelect(1);
      AnalyticsTracker.trackEvent("AudioPlayEvent", "RightSwipe", "Swipe");
    }
  }
}
