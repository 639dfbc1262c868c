/*
 * Reacts to a row's play button toggling. Checking it plays the voice if its downloaded file
 * exists or the network is up, and records it as the activity's playing voice. Unchecking it
 * pauses the voice. Both paths log an analytics event, and the button is set back whenever the
 * play or pause cannot go ahead.
 */
package com.garrorex.yueya.user.mydownlod;

import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.DownloadVoice;

import java.io.File;

import kale.bottomtab.view.RadioImageView;

final class PlayToggleListener
	implements kale.bottomtab.view.OnCheckedChangeListener
{

	final DownloadVoiceItem	holder;
	private final DownloadVoice voice;
	private final Book book;

	PlayToggleListener(DownloadVoiceItem downloadvoiceitem, DownloadVoice downloadvoice, Book book)
	{
		holder = downloadvoiceitem;
		voice = downloadvoice;
		this.book = book;
	}

	@Override
	public final void onCheckedChanged(RadioImageView radioimageview, boolean checked)
	{
		if (checked) {
			com.toolkit.download.DownloadTask task = holder.activity.downloadTaskManager.getDownloadTask(voice.getVoiceId());
			boolean hasLocalFile = false;
			if (task != null) {
				String filePath = task.filePath;
				// A task whose file no longer exists counts the same as having no local file.
				if ((new File(filePath)).exists())
					hasLocalFile = true;
			}
			// a missing local file can still be played when the network is available
			if (hasLocalFile || com.basekit.core.util.NetworkUtil.isNetworkAvailable(holder.activity)) {
				holder.activity.playingVoiceId = voice.getVoiceId();
				// Rebinding every row unchecks the previously playing row's button, because
				// handleData checks only the row matching playingVoiceId.
				holder.activity.adapter.notifyDataSetChanged();
				// A missing player counts as a failure; play's result is inverted with ^ true, so
				// false from play marks the attempt as failed.
				boolean playFailed = holder.activity.player == null || (holder.activity.player.play(book, voice) ^ true);
				if (playFailed)
					holder.playButton.setChecked(false);
			} else {
				holder.playButton.setChecked(false);
				holder.activity.showMessage(R.string.localfile_unexit);
			}
			AnalyticsTracker.trackEvent("MyDownloadAudioEvent", "Play", "Click");
			return;
		}
		if (holder.activity.player != null)
			holder.activity.player.pauseVoice(voice);
		else
			holder.playButton.setChecked(true);
		AnalyticsTracker.trackEvent("MyDownloadAudioEvent", "Pause", "Click");
	}
}
