/*
 * Counterpart of StartRunnable: stops the activity's playAnimation when run, so the stop can be
 * scheduled apart from the caller.
 */
package com.garrorex.yueya.user.mydownlod;

final class StopRunnable implements Runnable
{
    final MyDownloadVoicesAvtivity	activity;

    StopRunnable(MyDownloadVoicesAvtivity myDownloadVoicesAvtivity)
    {
        activity = myDownloadVoicesAvtivity;
    }

    @Override
    public final void run()
    {
        activity.playAnimation.stop();
    }
}
