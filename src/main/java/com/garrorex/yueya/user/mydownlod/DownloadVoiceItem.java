/*
 * Renders one downloaded voice as a list row. bindViews looks up the child views once, and
 * handleData fills them for each voice bound to the row. In the activity's edit mode a row click
 * toggles a check box backed by CheckChangeListener; otherwise row clicks go to ItemClickListener.
 * The play button mirrors the activity's playingVoiceId and drives playback through
 * PlayToggleListener. The download task's status decides which of the progress, speed, size,
 * result and play views are shown, and a missing task is treated as status 0.
 */
package com.garrorex.yueya.user.mydownlod;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrorex.common.base.BaseAdapterItem;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.DownloadVoice;

import kale.bottomtab.view.RadioImageView;

public final class DownloadVoiceItem extends BaseAdapterItem
{
	private ImageView		cover;
	/**
	 * Package-private so that CheckClickListener can click it on behalf of the whole row.
	 */
	RadioImageView			checkBox;
	private TextView		bookNameView;
	private TextView		authorView;
	/**
	 * Package-private so that PlayToggleListener can reset it when a play or pause cannot happen.
	 */
	RadioImageView			playButton;
	private ProgressBar		progressBar;
	private TextView		speedView;
	private TextView		sizeView;
	private TextView		resultView;
	private RelativeLayout	statusLayout;
	/**
	 * Owning activity; the listeners created for this row read its edit mode, checked ids, player
	 * and download task manager through this field.
	 */
	final MyDownloadVoicesAvtivity	activity;

	public DownloadVoiceItem(MyDownloadVoicesAvtivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleData(Object data, int position)
	{
		DownloadVoice voice = (DownloadVoice) data;
		super.handleData(voice, position);
		ImageLoaderHelper.displayImage(voice.getBookCover(), cover);
		bookNameView.setText(voice.getBookName());
		// Without an anchor the text is cleared, so a reused row does not keep the anchor of the
		// voice it showed before.
		if (voice.getAnchor() != null)
		{
			// Prefixes the anchor's nickname with a fixed label.
			String anchorText = (new StringBuilder("\u4E3B\u64AD: ")).append(voice.getAnchor().getNickName()).toString();
			authorView.setText(anchorText);
		} else
		{
			authorView.setText("");
		}
		// The play button is checked only for the voice whose id equals the activity's playingVoiceId.
		if (voice.getVoiceId().equals(activity.playingVoiceId))
			playButton.setChecked(true);
		else
			playButton.setChecked(false);
		// Each bind replaces the row's click listener, so a change of edit mode takes effect once
		// the list is rebound.
		if (activity.editMode)
		{
			itemView.setOnClickListener(new CheckClickListener(this));
			checkBox.setVisibility(View.VISIBLE);
			// The check state is restored from checkedIds, so a selection survives rebinding and
			// scrolling.
			if (activity.checkedIds.contains(voice.getVoiceId()))
				checkBox.setChecked(true);
			else
				checkBox.setChecked(false);
			checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, voice));
		} else
		{
			itemView.setOnClickListener(new ItemClickListener(this, position, voice));
			checkBox.setVisibility(View.GONE);
		}
		// A minimal Book built from the voice's own fields is passed to the player when this row
		// starts playback.
		Book book = new Book();
		book.setBookId(voice.getBookId());
		book.setBookName(voice.getBookName());
		book.setRawCover(voice.getBookCover());
		playButton.setOnCheckedChangeListener(new PlayToggleListener(this, voice, book));
		com.toolkit.download.DownloadTask task = activity.downloadTaskManager.getDownloadTask(voice.getVoiceId());
		// Defaults are reset first (status and speed shown, play button and result hidden), and
		// each case then changes only what differs.
		statusLayout.setVisibility(View.VISIBLE);
		speedView.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.GONE);
		resultView.setVisibility(View.GONE);
		// task status: 0 not started, 1 waiting, 2 downloading, 16 finished, 32 failed
		switch (task != null ? task.status : 0)
		{
			case com.toolkit.download.DownloadTask.STATUS_NEW:
				// A row whose task is missing or new starts its download just by being bound, with
				// null as the first argument.
				activity.downloadTaskManager.startDownload(null, voice);
				progressBar.setProgress(0);
				break;

			case com.toolkit.download.DownloadTask.STATUS_WAITING:
				progressBar.setProgress(0);
				break;

			case com.toolkit.download.DownloadTask.STATUS_DOWNLOADING:
				// The percentage is computed in long arithmetic before the cast: 3,000,000 of
				// 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
				progressBar.setProgress((int) ((task.downloadedSize * 100L) / task.totalSize));
				// Speed is divided by 1024 and truncated, so 153,600 gives 150KB/S.
				speedView.setText((new StringBuilder()).append((int) (task.speed / 1024L)).append("KB/S").toString());
				sizeView.setText(StringUtils.formatMbPair(task.downloadedSize, task.totalSize));
				break;

			case com.toolkit.download.DownloadTask.STATUS_FINISHED:
				// A finished download hides the whole status block and shows the play button
				// instead.
				statusLayout.setVisibility(View.GONE);
				playButton.setVisibility(View.VISIBLE);
				progressBar.setProgress(100);
				break;

			case com.toolkit.download.DownloadTask.STATUS_FAILED:
				// A failed download swaps the speed for the result text but still shows the size
				// reached.
				speedView.setVisibility(View.GONE);
				resultView.setVisibility(View.VISIBLE);
				progressBar.setProgress(0);
				sizeView.setText(StringUtils.formatMbPair(task.downloadedSize, task.totalSize));
				break;

			default:
				break;
		}
	}

	@Override
	public final int getLayoutResId()
	{
		return R.layout.item_mydownload_voices;
	}

	@Override
	public final void bindViews(View view)
	{
		super.bindViews(view);
		progressBar = (ProgressBar) view.findViewById(R.id.pgb_download_voice);
		cover = (ImageView) view.findViewById(R.id.voice_cover);
		checkBox = (RadioImageView) view.findViewById(R.id.riv_voice_check);
		playButton = (RadioImageView) view.findViewById(R.id.riv_play);
		bookNameView = (TextView) view.findViewById(R.id.tv_bookName);
		authorView = (TextView) view.findViewById(R.id.tv_voiceAuthor);
		speedView = (TextView) view.findViewById(R.id.tv_loadspeed);
		sizeView = (TextView) view.findViewById(R.id.tv_loadsize);
		resultView = (TextView) view.findViewById(R.id.tv_load_result);
		statusLayout = (RelativeLayout) view.findViewById(R.id.rl_download_status);
	}

	/**
	 * Nothing to prepare here; all per-voice state is applied in handleData.
	 */
	@Override
	public final void setViews()
	{
	}
}
