/*
 * Forwards a row click in normal mode to the item's clickListener, passing the position and voice
 * captured at bind time. Nothing happens when no listener is set.
 */
package com.garrorex.yueya.user.mydownlod;

import android.view.View;

import com.garrorex.yueya.entity.voice.DownloadVoice;

final class ItemClickListener implements android.view.View.OnClickListener
{

	final DownloadVoiceItem	holder;
	private final int position;
	private final DownloadVoice voice;

	ItemClickListener(DownloadVoiceItem downloadvoiceitem, int position, DownloadVoice downloadvoice)
	{
		holder = downloadvoiceitem;
		this.position = position;
		voice = downloadvoice;
	}

	@Override
	public final void onClick(View view)
	{
		if (holder.clickListener != null)
			holder.clickListener.onClick(view, position, voice);
	}
}
