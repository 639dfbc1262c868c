/*
 * One row of the voice list. bindViews finds the row's views, setViews attaches the play and
 * download listeners, and handleData fills the views from a Voice. handleData reads the fragment's
 * selected voice id and download controller, so a change to either shows only after the adapter is
 * notified.
 */
package com.garrorex.yueya.bookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.toolkit.download.DownloadTask;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.widget.DrawableTextView;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.voice.Voice;

import kale.adapter.item.AdapterItem;
import kale.bottomtab.view.RadioImageView;

final class VoiceItem implements AdapterItem {
	private View itemView;
	private ImageView avatarView;
	private TextView anchorNameView;
	private DrawableTextView playCountView;
	private RadioImageView playButton;
	private TextView officialTagView;
	private ImageView downloadButton;
	private ProgressBar downloadProgress;
	final VoiceListFragment fragment;

	VoiceItem(VoiceListFragment fragment) {
		this.fragment = fragment;
	}

	public final void handleData(Object o, int position) {
		Voice voice = (Voice) o;
		// The voice is stored on both buttons so their listeners know which voice the row holds.
		this.playButton.setTag(voice);
		this.anchorNameView.setText(this.fragment.getString(
				R.string.anchorName, voice.getAnchor().getNickName()));
		this.playCountView.setText(String.valueOf(voice.getPlayCount()));

		ImageLoaderHelper.displayImageWithPlaceholder(voice.getAnchor()
				.getAvatarUrl(), this.avatarView,
				R.drawable.ic_default_avatar);
		// Only the selected voice is checked; a null selection leaves every row unchecked, since
		// equals(null) is false.
		if (voice.getVoiceId().equals(this.fragment.selectedVoiceId)) {
			this.playButton.setChecked(true);
		} else {
			this.playButton.setChecked(false);
		}

		if (voice.isOfficial()) {
			this.officialTagView.setVisibility(View.VISIBLE);
		} else {
			this.officialTagView.setVisibility(View.GONE);
		}

		downloadButton.setTag(voice);
		// The download status for this voice id picks the control at the end of the row. New or
		// failed shows a clickable start icon, finished shows a finished icon that cannot be
		// clicked, and any other status shows the progress bar instead of the button.
		int downloadStatus = this.fragment.downloadController.getStatus(voice
				.getVoiceId());
		if (downloadStatus == DownloadTask.STATUS_NEW || downloadStatus == DownloadTask.STATUS_FAILED) {
			this.downloadProgress.setVisibility(View.GONE);
			this.downloadButton.setVisibility(View.VISIBLE);
			this.downloadButton.setClickable(true);
			this.downloadButton.setImageResource(R.drawable.ic_download_start);
		} else if (downloadStatus == DownloadTask.STATUS_FINISHED) {
			this.downloadProgress.setVisibility(View.GONE);
			this.downloadButton.setVisibility(View.VISIBLE);
			this.downloadButton.setClickable(false);
			this.downloadButton
					.setImageResource(R.drawable.ic_download_finished);
		} else {
			// Here the button is hidden but keeps its previous clickable state and image.
			this.downloadProgress.setVisibility(View.VISIBLE);
			this.downloadButton.setVisibility(View.GONE);
		}

	}

	public final int getLayoutResId() {
		return R.layout.item_book_detail_voice;
	}

	/**
	 * Must run before handleData, which uses every view found here.
	 */
	public final void bindViews(View view) {
		this.itemView = view;
		this.avatarView = (ImageView) this.itemView
				.findViewById(R.id.iv_userAvatar);
		this.anchorNameView = (TextView) this.itemView
				.findViewById(R.id.tv_anchorName);
		this.playCountView = (DrawableTextView) this.itemView
				.findViewById(R.id.dtv_playCount);
		this.playButton = (RadioImageView) this.itemView
				.findViewById(R.id.riv_play);
		this.officialTagView = (TextView) this.itemView
				.findViewById(R.id.tv_officalTag);
		this.downloadButton = (ImageView) this.itemView
				.findViewById(R.id.riv_download);
		this.downloadProgress = (ProgressBar) this.itemView
				.findViewById(R.id.pb_download);
	}

	public final void setViews() {
		// Listeners are set once per item, not on each bind, and read the voice from the button's
		// tag each time.
		this.playButton
				.setOnCheckedChangeListener(new PlayCheckedListener(this));
		this.downloadButton.setOnClickListener(new DownloadClickListener(this));
	}
}
