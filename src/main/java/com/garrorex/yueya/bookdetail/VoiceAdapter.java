/*
 * Recycler adapter over the voice list the fragment passes in; every row gets a new VoiceItem tied
 * to that fragment, whatever item type is passed.
 */
package com.garrorex.yueya.bookdetail;

import android.support.annotation.NonNull;

import com.garrorex.yueya.entity.voice.Voice;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

final class VoiceAdapter extends CommonRcvAdapter<Voice> {
	final VoiceListFragment fragment;

	VoiceAdapter(VoiceListFragment fragment, List data) {
		super(data);
		this.fragment = fragment;
	}

	@NonNull
	public final AdapterItem createItem(Object type) {
		return new VoiceItem(this.fragment);
	}
}
