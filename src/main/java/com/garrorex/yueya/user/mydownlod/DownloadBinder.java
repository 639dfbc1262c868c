/*
 * Binder handed to clients of the download service; DownloaderConnection casts to it and reads its
 * service field to reach the service directly.
 */
package com.garrorex.yueya.user.mydownlod;

import android.os.Binder;

public final class DownloadBinder extends Binder
{

	final VoiceDownloaderService	service;

	public DownloadBinder(VoiceDownloaderService voicedownloaderservice)
	{
		service = voicedownloaderservice;
	}
}
