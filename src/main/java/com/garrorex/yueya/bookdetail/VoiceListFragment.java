/*
 * Voice list tab of the book page. It holds a vertical RecyclerView over voices, a load status
 * view whose retry asks the static presenter to load again, and a download client whose callbacks
 * redraw the rows. The book page fills voices and sets selectedVoiceId, and each row item reads
 * both when it binds.
 */
package com.garrorex.yueya.bookdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.voice.Voice;
import com.garrorex.yueya.user.mydownlod.DownloadChangeListener;
import com.garrorex.yueya.user.mydownlod.VoiceDownloadClient;

import java.util.ArrayList;

import kale.adapter.CommonRcvAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_book_voice_list)
public final class VoiceListFragment extends BaseFragment
		implements
			DownloadChangeListener {

	@ViewInject(R.id.rv_voiceList)
	RecyclerView voiceListView;

	CommonRcvAdapter<Voice> adapter;
	@ViewInject(R.id.lsv_loadingStatus)
	LoadStatusView statusView;
	/**
	 * The adapter is built over this same list, so the book page replaces its contents instead of
	 * the list.
	 */
	ArrayList<Voice> voices = new ArrayList<Voice>();
	VoiceDownloadClient downloadController;
	/**
	 * Id of the playing voice, set and cleared by the book page's player callbacks; null when no
	 * voice is selected.
	 */
	String selectedVoiceId;

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created together with the views and released in onDestroy(). Every row calls getStatus on it
		// while binding.
		downloadController = new VoiceDownloadClient(this, getContext());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		voiceListView.setLayoutManager(layoutManager);

		adapter = new VoiceAdapter(this, this.voices);
		voiceListView.setAdapter(adapter);
		statusView
				.setOnStatusClickListener(new VoiceListStatusClickListener(this));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Releases the client created in onViewCreated.
		downloadController.release();
	}

	@Override
	public final void showLoading() {
		super.showLoading();
		// The loading, empty and error states all hide the list. They differ only in the status
		// code.
		this.voiceListView.setVisibility(View.GONE);
		statusView.setStatus(LoadStatusView.STATUS_LOADING);
	}

	@Override
	public final void showEmpty() {
		super.showEmpty();
		this.voiceListView.setVisibility(View.GONE);
		statusView.setStatus(LoadStatusView.STATUS_EMPTY);
	}

	@Override
	public final void showError() {
		super.showError();
		this.voiceListView.setVisibility(View.GONE);
		statusView.setStatus(LoadStatusView.STATUS_FAIL);
	}

	/**
	 * Waiting, finished and failed events redraw every row so each one picks up its new status;
	 * progress and reload requests change nothing here.
	 */
	@Override
	public final void onDownloadWaiting() {
		adapter.notifyDataSetChanged();
	}
	
	@Override
    public final void onDownloadProgress() {
    }
	
	@Override
    public final void onDownloadFinished() {
        adapter.notifyDataSetChanged();
    }
	
	@Override
    public final void onReloadRequested() {

    }

	@Override
	public final void onDownloadFailed() {
		adapter.notifyDataSetChanged();
	}
}
