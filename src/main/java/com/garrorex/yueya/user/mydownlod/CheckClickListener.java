/*
 * In edit mode a click anywhere on a row is forwarded to that row's check box, so tapping the row
 * toggles its selection.
 */
package com.garrorex.yueya.user.mydownlod;

import android.view.View;

final class CheckClickListener implements android.view.View.OnClickListener
{

	final DownloadVoiceItem	holder;

	CheckClickListener(DownloadVoiceItem downloadvoiceitem)
	{
		holder = downloadvoiceitem;
	}

	@Override
	public final void onClick(View view)
	{
		holder.checkBox.performClick();
	}
}
