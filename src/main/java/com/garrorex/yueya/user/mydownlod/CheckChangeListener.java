/*
 * Keeps the activity's checkedIds in step with one row's edit-mode check box. Each toggle adds or
 * removes the voice id, then sets the select-all button's text and refreshes the delete label.
 */
package com.garrorex.yueya.user.mydownlod;

import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.voice.DownloadVoice;

import kale.bottomtab.view.RadioImageView;

final class CheckChangeListener
	implements kale.bottomtab.view.OnCheckedChangeListener
{

	final DownloadVoiceItem	holder;
	private final DownloadVoice	voice;

	CheckChangeListener(DownloadVoiceItem downloadvoiceitem, DownloadVoice downloadvoice)
	{
		holder = downloadvoiceitem;
		voice = downloadvoice;
	}

	@Override
	public final void onCheckedChanged(RadioImageView radioimageview, boolean checked)
	{
		if (checked)
		{
			// Adding only when the id is absent keeps checkedIds free of duplicates, which the
			// size comparison below relies on.
			if (!holder.activity.checkedIds.contains(voice.getVoiceId()))
				holder.activity.checkedIds.add(voice.getVoiceId());
		} else
		if (holder.activity.checkedIds.contains(voice.getVoiceId()))
			holder.activity.checkedIds.remove(voice.getVoiceId());
		// Equal sizes mean every listed voice is checked, so the button offers to uncheck all: 3
		// of 3 checked shows uncheck_all, while 2 of 3 shows check_all.
		if (holder.activity.checkedIds.size() == holder.activity.voices.size())
			holder.activity.checkAllButton.setText(holder.activity.getString(R.string.uncheck_all));
		else
			holder.activity.checkAllButton.setText(holder.activity.getString(R.string.check_all));
		holder.activity.updateDeleteLabel();
		holder.activity.checkedIds.toString();
	}
}
