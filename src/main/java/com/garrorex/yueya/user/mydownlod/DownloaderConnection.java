/*
 * Links a VoiceDownloadClient to the download service. On connect it stores the service, registers
 * the client as a task listener and requests a reload; on disconnect it clears the reference and
 * the bound flag.
 */
package com.garrorex.yueya.user.mydownlod;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class DownloaderConnection
	implements ServiceConnection
{

	final VoiceDownloadClient	manager;

	DownloaderConnection(VoiceDownloadClient voicedownloadmanager)
	{
		manager = voicedownloadmanager;
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname)
	{
		manager.service = null;
		manager.bound = false;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		manager.service = ((DownloadBinder) ibinder).service;
		manager.service.manager.taskListeners.add(manager);
		manager.bound = true;
		// The reload is requested only if a callback was set before the connection arrived.
		if (manager.callback != null)
			manager.callback.onReloadRequested();
	}
}
