/*
 * Starts the activity's playAnimation when run, so whatever executes this runnable decides when
 * the start happens.
 */
package com.garrorex.yueya.user.mydownlod;

final class StartRunnable implements Runnable
{
	final MyDownloadVoicesAvtivity	activity;

	StartRunnable(MyDownloadVoicesAvtivity myDownloadVoicesAvtivity)
	{
		activity = myDownloadVoicesAvtivity;
	}

	@Override
	public final void run()
	{
		activity.playAnimation.start();
	}
}
