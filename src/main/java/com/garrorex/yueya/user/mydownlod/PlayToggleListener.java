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

	PlayToggleListener(DownloadVoiceItem downloadvoiceitem, DownloadVoice downloadvoice, Book book1)
	{
		holder = downloadvoiceitem;
		voice = downloadvoice;
		book = book1;
	}

	@Override
	public final void onCheckedChanged(RadioImageView radioimageview, boolean flag)
	{
		// Checked means play was requested; unchecked means pause.
		if (flag) {
			com.toolkit.download.DownloadTask r1 = holder.activity.downloadTaskManager.getDownloadTask(voice.getVoiceId());
			boolean flag1 = false;
			if (r1 != null) {
				String s = r1.filePath;
				if ((new File(s)).exists())
					flag1 = true;
			}
			// a missing local file can still be played when the network is available
			if (flag1 || com.basekit.core.util.NetworkUtil.isNetworkAvailable(holder.activity)) {
				// Set before the refresh so rebinding rows show only this voice as playing.
				holder.activity.playingUrl = voice.getVoiceId();
				holder.activity.adapter.notifyDataSetChanged();
				// Play counts as failed when there is no player or play returns false; the button
				// is then unchecked.
				boolean flag2 = holder.activity.player == null || (holder.activity.player.play(book, voice) ^ true);
				if (flag2)
					holder.playButton.setChecked(false);
			} else {
				holder.playButton.setChecked(false);
				holder.activity.showMessage(R.string.localfile_unexit);
			}
			AnalyticsTracker.trackEvent("MyDownloadAudioEvent", "Play", "Click");
			return;
		}
		// Without a player, the pause is refused by checking the button again.
		if (holder.activity.player != null)
			holder.activity.player.pauseVoice(voice);
		else
			holder.playButton.setChecked(true);
		AnalyticsTracker.trackEvent("MyDownloadAudioEvent", "Pause", "Click");
	}
}
