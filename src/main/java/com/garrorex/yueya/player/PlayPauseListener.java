/*
 * Turns the play/pause toggle into presenter calls and analytics events: checked starts the
 * current book, unchecked pauses it.
 */
package com.garrorex.yueya.player;

import com.basekit.android.util.ToastUtils;
import com.basekit.core.util.NetworkUtil;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.R;

import kale.bottomtab.view.RadioImageView;

final class PlayPauseListener implements kale.bottomtab.view.OnCheckedChangeListener {
  final PlayerActivity activity;

  PlayPauseListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public final void onCheckedChanged(RadioImageView im, boolean isChecked) {
    if (isChecked) {
      activity.presenter.startPlayback(); //trigger playing
      // Playback is still requested when offline; the toast and the 0/0 progress, which also sets
      // the seek bar max to 0, only inform the user.
      if (!NetworkUtil.isNetworkAvailable(activity)) {
        ToastUtils.show(activity, R.string.networkUnAvailable);
        activity.showProgress(0, 0); //reset playing time
      }
      AnalyticsTracker.trackEvent("AudioPlayEvent", "Play", "Click");
    }
    else {
      activity.presenter.pausePlayback();
      AnalyticsTracker.trackEvent("AudioPlayEvent", "Pause", "Click");
    }
  }
}
