/*
 * Lets a screen start, query and cancel voice downloads through VoiceDownloaderService and hear
 * their progress. The constructor starts and binds the service, and lookups return null and
 * commands do nothing until the service field is set. Starting a download resumes a task already
 * found by voice id; otherwise it wraps the voice, reuses or creates a task, then saves the record
 * and caches it by voice id. Task updates arrive in onTaskUpdated and go on to the listener until
 * release clears it.
 */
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
	/**
	 * The same connection object must be passed to bindService and to unbindService, so it is kept
	 * for release.
	 */
	ServiceConnection	serviceConnection;
	boolean				bound;
	DownloadChangeListener	callback;
	VoiceDownloaderService	service;
	private Context			context;

	public VoiceDownloadClient(DownloadChangeListener listener, Context context)
	{
		serviceConnection = new DownloaderConnection(this);
		callback = listener;
		this.context = context;
		Intent intent = new Intent(context, VoiceDownloaderService.class);
		// Started as well as bound, so the service keeps running after this client unbinds.
		context.startService(intent);
		// BIND_ABOVE_CLIENT ranks the service as more important than this client's process.
		context.bindService(intent, serviceConnection, Context.BIND_ABOVE_CLIENT);
	}

	/**
	 * Returns null when the service isn't connected or voice is null, or when a new task is needed
	 * and book is null.
	 */
	public final com.toolkit.download.DownloadTask startDownload(Book book, Voice voice)
	{
		com.toolkit.download.DownloadTask task = null;
		if (service != null)
		{
			VoiceDownloaderService voicedownloaderservice = service;
			task = null;
			if (voice != null)
			{
				// A task already known for this voice id is resumed, not recreated.
				task = voicedownloaderservice.findTaskById(voice.getVoiceId());
				if (task != null)
				{
					task = voicedownloaderservice.manager.startOrResume(task);
				} else
				{
					VoiceDownloadManager voicedownloadmanager = voicedownloaderservice.manager;
					task = null;
					if (book != null)
					{
						task = null;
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
							// A task the manager already holds for this DownloadVoice is
							// restarted; a new task is built from the download URL only when there
							// is none.
							task = voicedownloadmanager.findTask(downloadvoice);
							if (task != null)
							{
								voicedownloadmanager.downloader.start(task);
							} else
							{
								task = new com.toolkit.download.DownloadTask();
								task.url = downloadvoice.getVoiceDownloadUrl();
								voicedownloadmanager.downloader.start(task);
							}
							// The saved voice records the task id, and the cache is keyed by voice
							// id.
							downloadvoice.setDownloadTaskId(task.id);
							// The save comes after the id is set, so the stored record carries the
							// task id.
							downloadvoice.save();
							// When voice was already a DownloadVoice, the cached object is that
							// same instance; a plain Voice is cached as its new wrapper.
							voicedownloadmanager.voiceCache.put(voice.getVoiceId(), downloadvoice);
						}
					}
				}
			}
		}
		// Example: a plain Voice with a book and no task yields a new task for the wrapper's URL,
		// and the wrapper is saved and cached under the voice's id.
		return task;
	}

	/**
	 * Returns 0 both for a task with status 0 and when no task or service exists.
	 */
	public final int getStatus(String voiceId)
	{
		com.toolkit.download.DownloadTask task = getDownloadTask(voiceId);
		int status = 0;
		if (task != null)
			status = task.status;
		return status;
	}

	public final com.toolkit.download.DownloadTask getDownloadTask(String voiceId)
	{
		if (service != null)
			return service.findTaskById(voiceId);
		else
			return null;
	}

	public final void cancelDownload(String voiceId)
	{
		if (service == null)
			return;
		VoiceDownloadManager voicedownloadmanager = service.manager;
		// An unknown voice id leaves everything untouched, including the cache and the listener.
		if (voicedownloadmanager.findTaskById(voiceId) == null)
			return;
		com.toolkit.download.Downloader downloader = voicedownloadmanager.downloader;
		com.toolkit.download.DownloadTask task = voicedownloadmanager.findTaskById(voiceId);
		com.toolkit.download.DownloadJob job = downloader.jobs.get(task);
		// The path depends on whether downloader.jobs holds an entry for the task; both paths post
		// follow-up work instead of running it here.
		if (job != null)
		{
			job.cancelled = true;
			job.resume();
			// Removal is posted to the main handler, so findTaskById can still return this task
			// until that message runs, while the cache entry below is removed at once.
			com.toolkit.download.Downloader.mainHandler.post(new com.toolkit.download.TaskRemover(downloader, task));
		} else
		{
			// With no job, only the status changes before the posted removal.
			task.status = com.toolkit.download.DownloadTask.STATUS_DELETED;
			com.toolkit.download.Downloader.mainHandler.post(new com.toolkit.download.TaskRemover(downloader, task));
		}
		if (voicedownloadmanager.voiceCache.containsKey(voiceId))
			voicedownloadmanager.voiceCache.remove(voiceId);
		// The listener hears the id after the cache entry is gone.
		if (voicedownloadmanager.listener != null)
			voicedownloadmanager.listener.onPathChanged(voiceId);
	}

	/**
	 * The listener is removed before unbinding, and callback is cleared so later updates are
	 * ignored.
	 */
	public final void release()
	{
		if (service != null)
			service.manager.taskListeners.remove(this);
		// unbindService throws for a connection that isn't bound, so a second release fails.
		context.unbindService(serviceConnection);
		callback = null;
	}

	@Override
	public final void onTaskUpdated(com.toolkit.download.DownloadTask task)
	{
		// Only statuses 1, 2, 16 and 32 are forwarded; any other status is dropped.
		if (callback != null)
			switch (task.status)
			{
			default:
				return;

			// The listener methods take no arguments, so which voice changed isn't passed on.
			case com.toolkit.download.DownloadTask.STATUS_WAITING:
				callback.onDownloadWaiting();
				return;

			case com.toolkit.download.DownloadTask.STATUS_DOWNLOADING:
				callback.onDownloadProgress();
				return;

			case com.toolkit.download.DownloadTask.STATUS_FINISHED:
				callback.onDownloadFinished();
				return;

			case com.toolkit.download.DownloadTask.STATUS_FAILED:
				callback.onDownloadFailed();
				return;
			}
	}


}
