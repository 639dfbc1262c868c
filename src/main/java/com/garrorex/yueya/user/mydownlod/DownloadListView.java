/*
 * Display side of the downloaded-voices list: shows rows or an empty state, reloads, and shows
 * messages by string resource id.
 */
package com.garrorex.yueya.user.mydownlod;

import com.garrorex.yueya.entity.voice.DownloadVoice;

import java.util.List;

public interface DownloadListView {
    void showVoices(List<DownloadVoice> list);

    void showEmpty();

    void reloadVoices();

    void showMessage(int message);

}
