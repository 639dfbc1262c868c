/*
 * Adapter over a list of DownloadVoice entries that creates one DownloadVoiceItem per row, each
 * tied to the owning activity.
 */
package com.garrorex.yueya.user.mydownlod;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrorex.common.base.BaseCommonRcvAdapter;
import com.garrorex.yueya.entity.voice.DownloadVoice;

import java.util.List;

import kale.adapter.item.AdapterItem;

public final class VoiceAdapter extends BaseCommonRcvAdapter<DownloadVoice>
{

	final MyDownloadVoicesAvtivity	activity;

	public VoiceAdapter(MyDownloadVoicesAvtivity myDownloadVoicesAvtivity, @Nullable List list)
	{
		super(list);
		activity = myDownloadVoicesAvtivity;
	}

	@Override
	@NonNull
	public final AdapterItem createItem(Object obj)
	{
		// Each new item takes the adapter's current click and long-click listeners. The click
		// listener reference is copied into a field when the item is created, so replacing the
		// adapter's listener later does not reach items already created.
		DownloadVoiceItem downloadVoiceItem = new DownloadVoiceItem(activity);
		downloadVoiceItem.clickListener = itemClickListener;
		downloadVoiceItem.setLongClickListener(itemLongClickListener);
		return downloadVoiceItem;
	}

}
