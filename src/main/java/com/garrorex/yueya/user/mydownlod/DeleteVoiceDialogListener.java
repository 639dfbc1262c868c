/*
 * Handles the option picked in a per-voice dialog, which is either deleting that voice or
 * switching the activity into edit mode. The dialog is dismissed afterwards whatever was picked.
 */
package com.garrorex.yueya.user.mydownlod;

import android.content.DialogInterface;

import com.garrorex.yueya.R;
import com.garrorex.yueya.bookapi.VoiceDeleter;
import com.garrorex.yueya.entity.voice.DownloadVoice;

import java.util.ArrayList;

final class DeleteVoiceDialogListener implements android.content.DialogInterface.OnClickListener
{

	final MyDownloadVoicesAvtivity	activity;
	private final DownloadVoice		voice;

	DeleteVoiceDialogListener(MyDownloadVoicesAvtivity myDownloadVoicesAvtivity, DownloadVoice downloadvoice)
	{
		activity = myDownloadVoicesAvtivity;
		voice = downloadvoice;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		// The index picks the action: 0 deletes the voice, 1 enters edit mode, and any other
		// value just dismisses.
		switch (which)
		{
			case 0:
				// Any download task for this voice is cancelled before VoiceDeleter removes the
				// voice.
				activity.downloadTaskManager.cancelDownload(voice.getVoiceId());
				DownloadListLoader downloadlistloader = activity.voiceLoader;
				String voiceId = voice.getVoiceId();
				VoiceDeleter.deleteVoice(voiceId);
				new ArrayList<>().add(voiceId);
				// The list is reloaded through the loader's view so that the deleted voice
				// disappears, and then a success message is shown.
				downloadlistloader.view.reloadVoices();
				downloadlistloader.view.showMessage(R.string.delete_success);
				break;

			case 1:
				MyDownloadVoicesAvtivity.enterEditMode(activity);
				break;

			default:
				break;
		}
		dialoginterface.dismiss();
	}
}
