/*
 * Lists downloaded voices and lets the user play, open and delete them. DownloadListLoader reads
 * all DownloadVoice rows and calls back showVoices or showEmpty, which refill the voices list
 * behind VoiceAdapter; showVoices also restarts failed downloads when the network allows it. Edit
 * mode is entered through the static enterEditMode and left through exitEditMode; it swaps the
 * navigation bars and collects voice ids in checkedIds for bulk deletion. Play and pause callbacks
 * from PlayerClient and download-state callbacks from VoiceDownloadClient only redraw the adapter
 * and the animated play button.
 */
package com.garrorex.yueya.user.mydownlod;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.base.ItemClickListener;
import com.garrorex.common.base.ItemLongClickListener;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.StringUtils;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.bookapi.VoiceDeleter;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.DownloadVoice;
import com.garrorex.yueya.player.PlaybackListener;
import com.garrorex.yueya.player.PlayerClient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 已下载书本
 */
@ContentView(R.layout.activity_mydownload_voices)
public class MyDownloadVoicesAvtivity extends BaseActivity implements ItemClickListener<DownloadVoice>, ItemLongClickListener<DownloadVoice>, PlaybackListener, DownloadListView, DownloadChangeListener {
    @ViewInject(R.id.mydownload_recyclerview)
    private RecyclerView recyclerView;
    @ViewInject(R.id.toplay)
    private ImageView playButton;
    VoiceAdapter adapter;
    List<DownloadVoice> voices;
    private LinearLayoutManager layoutManager;
    PlayerClient player;
    VoiceDownloadClient downloadTaskManager;
    DownloadListLoader voiceLoader;
    AnimationDrawable playAnimation;
    /**
     * Id of the voice now playing, null while paused; onPlay and onPause set it before redrawing
     * the adapter.
     */
    String playingVoiceId;
    private ProgressDialog progressDialog;
    /**
     * True while the edit bar is shown; item clicks and long clicks do nothing then.
     */
    boolean editMode;
    private final String logTag = "YY-MyDownloadVoices";

    @ViewInject(R.id.mydownload_statusview)
    private LoadStatusView statusView;

    @ViewInject(R.id.edit_tips)
    TextView editTipsView;

    @ViewInject(R.id.mydownload_nav_normal)
    RelativeLayout normalNavBar;

    @ViewInject(R.id.mydownload_nav_edit)
    RelativeLayout editNavBar;

    @ViewInject(R.id.delete)
    TextView deleteButton;

    @ViewInject(R.id.checkall)
    TextView checkAllButton;

    /**
     * Voice ids picked in edit mode. enterEditMode clears it, and the check-all branch adds each
     * id only once.
     */
    List<String> checkedIds = new ArrayList<>();

    /**
     * Clears any earlier selection before the delete label is recomputed, so edit mode always
     * starts with nothing checked. The adapter is redrawn last, after editMode is set.
     */
    static void enterEditMode(MyDownloadVoicesAvtivity activity) {
        activity.editMode = true;
        activity.checkedIds.clear();
        activity.checkAllButton.setText(activity.getString(R.string.check_all));
        activity.updateDeleteLabel();
        activity.normalNavBar.setVisibility(View.GONE);
        activity.editTipsView.setVisibility(View.GONE);
        activity.editNavBar.setVisibility(View.VISIBLE);
        activity.deleteButton.setVisibility(View.VISIBLE);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 播放控制
        player = new PlayerClient(this, this);
        // The cast requires the toplay image's drawable to be an AnimationDrawable.
        playAnimation = (AnimationDrawable) playButton.getDrawable();

        // 额外
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getString(R.string.waiting));

        // 下载
        downloadTaskManager = new VoiceDownloadClient(this, this);
        voiceLoader = new DownloadListLoader(this);

        // 列表
        voices = new ArrayList<>();
        adapter = new VoiceAdapter(this, voices);
        adapter.itemClickListener = this;
        adapter.itemLongClickListener = this;
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        statusView.hideLayouts();
    }

    @Event({R.id.v_nav_back, R.id.delete, R.id.checkall, R.id.toplay, R.id.cancle})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back:
                finish();
                AnalyticsTracker.trackEvent("MyDownloadAudioEvent", "Back", "Click");
                break;
            case R.id.toplay:
                Navigator.openPlayer(this);
                AnalyticsTracker.trackEvent("MyDownloadAudioEvent", "AudioPlay", "Click");
                break;
            case R.id.cancle:
                exitEditMode();
                break;
            case R.id.checkall:
                // The button's text doubles as its state. While it reads check-all, every voice id
                // not yet present is added; otherwise the selection is emptied. For example, with
                // three voices and one already checked, two ids are added and the text flips to
                // uncheck-all.
                if (checkAllButton.getText().toString().equals(getString(R.string.check_all))) {
                    if (voices != null) {
                        for (DownloadVoice v : voices) {
                            if (!checkedIds.contains(v.getVoiceId())) {
                                checkedIds.add(v.getVoiceId());
                            }
                        }
                    }
                    checkAllButton.setText(getString(R.string.uncheck_all));
                } else {
                    checkedIds.clear();
                    checkAllButton.setText(getString(R.string.check_all));
                }
                adapter.notifyDataSetChanged();
                updateDeleteLabel();
                checkedIds.toString();
                break;
            case R.id.delete:
                // Downloads for every selected id are cancelled first, then each voice is deleted,
                // then the list is reloaded, which also leaves edit mode.
                if (checkedIds.size() > 0) {
                    for (String id : checkedIds) {
                        downloadTaskManager.cancelDownload(id);
                    }
                    DownloadListLoader loader = voiceLoader;
                    for (String id : checkedIds) {
                        VoiceDeleter.deleteVoice(id);
                    }
                    // Goes through the loader's view, which is this activity until onDestroy
                    // clears it.
                    loader.view.reloadVoices();
                    loader.view.showMessage(R.string.delete_success);
                } else {
                    showMessage(R.string.check_atleast_one);
                }
                break;
        }
    }

    /**
     * Shows the plain delete label when nothing is checked; otherwise it appends
     * StringUtils.formatCount of the checked count, for example for two ids.
     */
    final void updateDeleteLabel() {
        int checkedSize = checkedIds.size();
        if (checkedSize > 0) {
            String countDesc = StringUtils.formatCount(checkedSize);
            deleteButton.setText(getString(R.string.delete) + countDesc);
        } else {
            deleteButton.setText(getString(R.string.delete));
        }
    }

    /**
     * Reverses enterEditMode's view changes but keeps checkedIds; the next enterEditMode clears
     * it.
     */
    private void exitEditMode() {
        editMode = false;
        normalNavBar.setVisibility(View.VISIBLE);
        editTipsView.setVisibility(View.VISIBLE);
        editNavBar.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showVoices(List<DownloadVoice> voices) {
        // Refills the list object the adapter already holds instead of replacing the reference.
        this.voices.clear();
        this.voices.addAll(voices);
        adapter.notifyDataSetChanged();
        if (this.voices != null) {
            for (DownloadVoice v : voices) {
                // Each shown voice with a failed task is restarted only when the device is online
                // and either wifi_only is off or Wi-Fi is connected. For example, on mobile data
                // with wifi_only set, nothing restarts.
                com.toolkit.download.DownloadTask task = this.downloadTaskManager.getDownloadTask(v.getVoiceId());
                if (task != null) {
                    if (task.status == com.toolkit.download.DownloadTask.STATUS_FAILED) {
                        boolean isOnline = com.basekit.core.util.NetworkUtil.isNetworkAvailable(this);
                        boolean isWifiOnly = com.common.lib.util.PrefsHolder.getInstance(this).getBoolean("wifi_only");
                        boolean isWifi = com.basekit.core.util.NetworkUtil.isWifiConnected(this);
                        if (isOnline && (!isWifiOnly || isWifi)) {
                            this.downloadTaskManager.startDownload(null, v);
                        }
                    }
                }
            }
        }
        // Shown here and hidden in showEmpty, so the edit hint appears only when there are rows.
        editTipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showEmpty() {
        voices.clear();
        adapter.notifyDataSetChanged();
        statusView.setStatus(LoadStatusView.STATUS_EMPTY);
        editTipsView.setVisibility(View.GONE);
    }

    @Override
    public final void reloadVoices() {
        // Leaving edit mode first restores the normal bars before the reloaded rows are drawn.
        if (editMode) {
            exitEditMode();
        }
        voiceLoader.load();
    }

    @Override
    public final void showMessage(int message) {
        com.basekit.android.util.ToastUtils.show(this, this.getString(message));
    }

    @Override
    public final void onPlay(String voiceId) {
        this.playingVoiceId = voiceId;
        // The animation starts 200 ms later through StartRunnable, while the button is made
        // visible at once.
        this.playButton.postDelayed(new StartRunnable(this), 200L);
        this.playButton.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPause(String voiceId) {
        this.playingVoiceId = null;
        // Uses the same 200 ms delay as onPlay, so a stop posted after a start runs after it.
        this.playButton.postDelayed(new StopRunnable(this), 200L);
        // A null id hides the button; otherwise it stays visible while paused.
        if (voiceId == null) {
            this.playButton.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Each download-state callback just redraws every row.
     */
    @Override
    public final void onDownloadWaiting() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDownloadProgress() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDownloadFinished() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDownloadFailed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onReloadRequested() {
        // Reloads from the database; the result arrives through showVoices or showEmpty.
        this.voiceLoader.load();
    }

    @Override
    public void onClick(View view, int pos, DownloadVoice voice) {
        // Taps do nothing in edit mode. Otherwise a Book holding only the id, cover and name is
        // built from the voice to open its detail page.
        if (!editMode) {
            Book book = new Book();
            book.setBookId(voice.getBookId());
            book.setRawCover(voice.getBookCover());
            book.setBookName(voice.getBookName());
            Navigator.openBookDetail(this, book);
            AnalyticsTracker.trackEvent("MyDownloadAudioEvent", "BookContent", "Click");
        }
    }

    @Override
    public void onLongClick(View view, int pos, DownloadVoice voice) {
        // The choice made in the two-item dialog is handled by DeleteVoiceDialogListener, which
        // gets this activity and the pressed voice.
        if (!editMode) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setItems(new String[]{"删除", "更多"}, new DeleteVoiceDialogListener(this, voice));
            builder.show();
            AnalyticsTracker.trackEvent("MyDownloadAudioEvent", "BookContent", "Long Tap");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        downloadTaskManager.release();
        // Clearing the view turns any later load() into a no-op instead of calling back into the
        // destroyed activity.
        voiceLoader.view = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("AudioDownloadPage");
    }
}
