/*
 * Finishes a short cache clear after its padding delay by closing the progress dialog and showing
 * the size as zero bytes.
 */
package com.garrorex.yueya.set;

/**
 * 清理缓存后，给用户反馈 Runnable
 */
final class CacheClearedRunnable implements Runnable {
    final SettingActivity activity;

    CacheClearedRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        activity.cacheSizeView.setText("0.00B");
    }
}
