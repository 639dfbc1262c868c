/*
 * Handles a click on a voice's download button: it checks the network and the wifi-only
 * preference, starts the download only if it is new or has failed, and logs an analytics event.
 */
package com.garrorex.yueya.bookdetail;

import android.app.AlertDialog;
import android.view.View;

import com.basekit.core.util.NetworkUtil;
import com.common.lib.util.PrefsHolder;
import com.basekit.android.util.ToastUtils;
import com.toolkit.download.DownloadTask;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.voice.Voice;

final class DownloadClickListener implements View.OnClickListener {

    final VoiceItem host;

    DownloadClickListener(VoiceItem voiceItem) {
        host = voiceItem;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(host.fragment.getContext())) {
            ToastUtils.show(host.fragment.getContext(), R.string.networkUnAvailable);
            return;
        }
        boolean wifiOnly = PrefsHolder.getInstance(host.fragment.getContext()).getBoolean("wifi_only");
        if (!NetworkUtil.isWifiConnected(host.fragment.getContext()) && wifiOnly) {
            new AlertDialog.Builder(host.fragment.getActivity())
                    .setMessage(R.string.wifiOnlyTip)
                    .setNegativeButton(R.string.ok, null)
                    .show();
            return;
        }
        // The clicked view's tag must hold the Voice, and the book comes from the static
        // BookDetailFragment.presenter.
        Voice voice = (Voice) v.getTag();
        int status = host.fragment.downloadController.getStatus(voice.getVoiceId());
        // Any other status leaves the download alone, so a repeat click does not start it again.
        if (status == DownloadTask.STATUS_NEW || status == DownloadTask.STATUS_FAILED) {
            host.fragment.downloadController.startDownload(BookDetailFragment.presenter.book, voice);
            host.fragment.adapter.notifyDataSetChanged();
        }
        // Tracked only when both network checks pass, whether or not a download started.
        AnalyticsTracker.trackEvent("BookPageEvent", "Download", "Click");
    }
}
