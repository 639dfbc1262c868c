/*
 * Reads every DownloadVoice row and hands the list to the view, or tells the view to show its
 * empty state when there are no rows.
 */
package com.garrorex.yueya.user.mydownlod;

import com.garrorex.yueya.entity.voice.DownloadVoice;

import java.util.List;

public final class DownloadListLoader {
    public DownloadListLoader(DownloadListView view) {
        this.view = view;
    }

    DownloadListView view;

    public final void load() {
        // The activity sets this to null in onDestroy, so later calls do nothing.
        if (view != null) {
            List<DownloadVoice> list = DownloadVoice.listAll(DownloadVoice.class);
            if (list != null && list.size() > 0) {
                view.showVoices(list);
            } else {
                view.showEmpty();
            }
        }
    }
}
