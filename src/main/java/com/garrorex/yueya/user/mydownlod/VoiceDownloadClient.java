package com.garrorex.yueya.user.mydownlod;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.DownloadVoice;
import com.garrorex.yueya.entity.voice.Voice;

/**
 * Client handle on VoiceDownloaderService; each call returns null or does nothing until the
 * service is connected.
 */
public final class VoiceDownloadClient
	implements DownloadTaskListener
{
	ServiceConnection	serviceConnection;
	boolean				bound;
	DownloadChangeListener	callback;
	VoiceDownloaderService	service;
	private Context			context;

	public VoiceDownloadClient(DownloadChangeListener downloadchangelistener, Context context1)
	{
		serviceConnection = new DownloaderConnection(this);
		callback = downloadchangelistener;
		context = context1;
		Intent intent = new Intent(context1, VoiceDownloaderService.class);
		// Started as well as bound, so the service keeps running after this client unbinds.
		context1.startService(intent);
		context1.bindService(intent, serviceConnection, 8);
	}

	/**
	 * Returns null when the service isn't connected or voice is null, or when a new task is needed
	 * and book is null.
	 */
	public final com.toolkit.download.DownloadTask startDownload(Book book, Voice voice)
	{
		com.toolkit.download.DownloadTask r1 = null;
		if (service != null)
		{
			VoiceDownloaderService voicedownloaderservice = service;
			r1 = null;
			if (voice != null)
			{
				r1 = voicedownloaderservice.findTaskById(voice.getVoiceId());
				if (r1 != null)
				{
					r1 = voicedownloaderservice.manager.startOrResume(r1);
				} else
				{
					VoiceDownloadManager voicedownloadmanager = voicedownloaderservice.manager;
					r1 = null;
					if (book != null)
					{
						r1 = null;
						if (voice != null)
						{
							DownloadVoice downloadvoice;
							if (voice instanceof DownloadVoice)
							{
								downloadvoice = (DownloadVoice)voice;
							} else
							{
								// A plain Voice is wrapped and given the book's id, name and cover
								// before being saved.
								downloadvoice = new DownloadVoice(voice);
								if (book != null)
								{
									downloadvoice.setBookId(book.getBookId());
									downloadvoice.setBookName(book.getBookName());
									downloadvoice.setBookCover(book.getCover());
								}
							}
							r1 = voicedownloadmanager.findTask(downloadvoice);
							if (r1 != null)
							{
								voicedownloadmanager.downloader.start(r1);
							} else
							{
								r1 = new com.toolkit.download.DownloadTask();
								r1.url = downloadvoice.getVoiceDownloadUrl();
								voicedownloadmanager.downloader.start(r1);
							}
							// The saved voice records the task id, and the cache is keyed by voice
							// id.
							downloadvoice.setDownloadTaskId(r1.id);
							downloadvoice.save();
							voicedownloadmanager.voiceCache.put(voice.getVoiceId(), downloadvoice);
						}
					}
				}
			}
		}
		return r1;
	}

	/**
	 * Returns 0 both for a task with status 0 and when no task or service exists.
	 */
	public final int getStatus(String s)
	{
		com.toolkit.download.DownloadTask r1 = getDownloadTask(s);
		int status = 0;
		if (r1 != null)
			status = r1.status;
		return status;
	}

	public final com.toolkit.download.DownloadTask getDownloadTask(String s)
	{
		if (service != null)
			return service.findTaskById(s);
		else
			return null;
	}

	public final void cancelDownload(String s)
	{
		if (service == null)
			return;
		VoiceDownloadManager voicedownloadmanager = service.manager;
		if (voicedownloadmanager.findTaskById(s) == null)
			return;
		com.toolkit.download.Downloader downloader = voicedownloadmanager.downloader;
		com.toolkit.download.DownloadTask r1 = voicedownloadmanager.findTaskById(s);
		com.toolkit.download.DownloadJob p1 = downloader.jobs.get(r1);
		// The path depends on whether downloader.jobs holds an entry for the task; both paths post
		// follow-up work instead of running it here.
		if (p1 != null)
		{
			p1.cancelled = true;
			p1.resume();
			com.toolkit.download.Downloader.mainHandler.post(new com.toolkit.download.TaskRemover(downloader, r1));
		} else
		{
			r1.status = 8;
			com.toolkit.download.Downloader.mainHandler.post(new com.toolkit.download.TaskRemover(downloader, r1));
		}
		if (voicedownloadmanager.voiceCache.containsKey(s))
			voicedownloadmanager.voiceCache.remove(s);
		if (voicedownloadmanager.listener != null)
			voicedownloadmanager.listener.onPathChanged(s);
	}

	/**
	 * The listener is removed before unbinding, and callback is cleared so later updates are
	 * ignored.
	 */
	public final void release()
	{
		if (service != null)
			service.manager.taskListeners.remove(this);
		context.unbindService(serviceConnection);
		callback = null;
	}

	@Override
	public final void onTaskUpdated(com.toolkit.download.DownloadTask r1)
	{
		// Only statuses 1, 2, 16 and 32 are forwarded; any other status is dropped.
		if (callback != null)
			switch (r1.status)
			{
			default:
				return;

			case 1: // '\001'
				callback.onDownloadAdded();
				return;

			case 2: // '\002'
				callback.onDownloadRemoved();
				return;

			case 16: // '\020'
				callback.onDownloadProgress();
				return;

			case 32: // ' '
				callback.onDownloadStateChanged();
				return;
			}
	}


}
