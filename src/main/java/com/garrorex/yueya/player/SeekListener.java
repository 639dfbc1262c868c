/*
 * Forwards seek bar drags to the presenter. Only user changes trigger a seek; the setProgress
 * calls in showProgress report fromUser false, so they don't feed back.
 */
package com.garrorex.yueya.player;

import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {
  final PlayerActivity activity;

  SeekListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      activity.presenter.seekTo(progress);
    }
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
