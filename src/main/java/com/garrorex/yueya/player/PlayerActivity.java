/*
 * The player screen, with its views and click handlers bound through xUtils annotations. onCreate
 * wires the seek bar, play toggle, pager and playlist popup to small listener classes, then
 * creates a PlayerPresenter and a VoiceDownloadClient with this activity as their callback. The
 * presenter drives the screen through the PlayerView methods (cover, details, progress, playlist)
 * and the PlaybackListener methods (toggle state and cover spin). The download client calls back
 * to refresh the download icon. onResume reloads the current book and onDestroy releases both
 * helpers.
 */
package com.garrorex.yueya.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.basekit.android.util.ToastUtils;
import com.basekit.core.util.NetworkUtil;
import com.common.lib.util.PrefsHolder;
import com.toolkit.download.DownloadTask;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.common.widget.SlidePager;
import com.garrorex.common.widget.Slidedot;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.PlayerBook;
import com.garrorex.yueya.entity.user.User;
import com.garrorex.yueya.entity.voice.Voice;
import com.garrorex.yueya.player.playlist.PlaylistPopup;
import com.garrorex.yueya.user.mydownlod.VoiceDownloadClient;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.List;

import kale.bottomtab.view.RadioImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_player) public class PlayerActivity extends com.garrorex.common.base.BaseActivity implements PlaybackListener,
    PlayerView, com.garrorex.yueya.user.mydownlod.DownloadChangeListener {
  /**
   * Package-private so PageChangeListener can move the selected dot.
   */
  @ViewInject(R.id.slideot) Slidedot slideDots;

  @ViewInject(R.id.rootView) private View rootView; @ViewInject(R.id.bv_forground) private BlurView blurView;
  @ViewInject(R.id.iv_backgroundCover) private ImageView backgroundCover; @ViewInject(R.id.v_nav_title) private TextView titleView;
  @ViewInject(R.id.tv_authorName) private TextView authorView; @ViewInject(R.id.sb_playerProgress) private SeekBar progressSeekBar;
  @ViewInject(R.id.tv_playTime) private TextView playTimeView; @ViewInject(R.id.tv_totalTime) private TextView totalTimeView;
  @ViewInject(R.id.riv_play_pause) private RadioImageView playButton; @ViewInject(R.id.iv_bookCover) private ImageView coverView;
  @ViewInject(R.id.slidePager) private SlidePager slidePager; @ViewInject(R.id.iv_anchorCover) private ImageView anchorAvatar;
  @ViewInject(R.id.tv_anchorName) private TextView anchorNameView; @ViewInject(R.id.tv_bookName) private TextView bookNameView;
  @ViewInject(R.id.iv_download) private ImageView downloadButton;
  @ViewInject(R.id.pb_download) private ProgressBar downloadProgress;

  /**
   * Package-private so the listener classes can reach it; they are built before it exists but only
   * use it when their events fire.
   */
  PlayerPresenter presenter;
  private PlaylistPopup playlistPopup;
  private ObjectAnimator rotateAnimator;
  /**
   * Reports download state through the DownloadChangeListener methods at the bottom of this class.
   */
  private VoiceDownloadClient downloadManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Transparent status bar
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Lets the layout draw under the status bar; applied only from KitKat on, where the flag
      // exists.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    //bind seek event
    progressSeekBar.setOnSeekBarChangeListener(new SeekListener(this));
    //bind play / pause event
    playButton.setOnCheckedChangeListener(new PlayPauseListener(this));

    //initialize rotate animator
    rotateAnimator = ObjectAnimator.ofFloat(coverView, "rotation", 0f, 360f);
    // Linear timing keeps the spin at one constant speed, with no easing at each loop.
    rotateAnimator.setInterpolator(new LinearInterpolator());
    rotateAnimator.setDuration(72000); //speed: one circle / 72s
    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE); //loop

    //register slide listener
    slidePager.setOnSlideListener(new PageChangeListener(this));
    playlistPopup = new PlaylistPopup(rootView);
    // Playlist taps, removals and clears are routed back to the presenter through
    // PlaylistActionListener.
    playlistPopup.listener = new PlaylistActionListener(this);

    // The activity is passed as both context and view; the presenter's constructor casts the view
    // to PlaybackListener, which this class implements, and shows the current book's title and
    // anchor at once.
    presenter = new PlayerPresenter(this, this);
    downloadManager = new VoiceDownloadClient(this, this);
  }

  /**
   * Update UI of download state
   */
  private void refreshDownloadState() {
    // With no current book there is no voice id to query, so the icons stay as they are.
    PlayerBook book = presenter.getCurrentBook();
    if (book == null) {
      return;
    }
    int state = downloadManager.getStatus(book.voiceId);
    // Status 0 and 32 show the download icon. Status 1 and 2 swap the icon for the progress bar.
    // Any other value shows the downloaded icon.
    switch (state) {
      case DownloadTask.STATUS_NEW:
      case DownloadTask.STATUS_FAILED:
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setImageResource(R.drawable.ic_player_download);
        downloadProgress.setVisibility(View.GONE);
        break;
      case DownloadTask.STATUS_WAITING:
      case DownloadTask.STATUS_DOWNLOADING:
        downloadButton.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.VISIBLE);
        break;
      default:
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setImageResource(R.drawable.ic_player_downloaded);
        downloadProgress.setVisibility(View.GONE);
    }
  }

  @Override public void onBackPressed() {
    // A visible playlist popup absorbs the back press; the activity closes only when it is hidden.
    if (playlistPopup.popupWindow.isShowing()) {
      if (playlistPopup.popupWindow.isShowing()) {
        playlistPopup.popupWindow.dismiss();
      }
    }
    else {
      super.onBackPressed();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Release clears the presenter's view reference, so later cover, detail or progress callbacks
    // no longer reach this destroyed activity.
    presenter.release();
    downloadManager.release(); //release download manager
  }

  @Override protected void onResume() {
    super.onResume();
    AnalyticsTracker.trackScreen("AudioPlayPage");
    // Runs on every return to the screen, so cover and details are fetched again for whichever
    // book is current.
    presenter.reloadBook(); //refresh book info
  }

  @Override public final void showCover(String coverUrl) {
    ImageLoaderHelper.displayImage(coverUrl, coverView);
  }

  @Override public final void showBackground(Bitmap cover) {
    // The blur setup is rebuilt on each call: the new bitmap is set first, then a BlurController
    // with a box blur takes backgroundCover's drawable and updateBlur redraws blurView.
    backgroundCover.setImageBitmap(cover);
    BlurView blur = this.blurView;
    ImageView blurSource = backgroundCover;
    eightbitlab.com.blurview.BlurController blurController = new eightbitlab.com.blurview.BlurController(blur, blurSource);
    blur.setBlurController(blurController);
    eightbitlab.com.blurview.ControllerSettings blurSettings = new eightbitlab.com.blurview.ControllerSettings(blurController);
    Drawable background = backgroundCover.getDrawable();
    blurSettings.blurController.setWindowBackground(background);
    eightbitlab.com.blurview.BoxBlur blurAlgorithm = new eightbitlab.com.blurview.BoxBlur();
    blurSettings.blurController.setBlurAlgorithm(blurAlgorithm);
    blurSettings.blurController.updateBlur();
  }

  @Override public final void showTitle(String bookTitle) {
    titleView.setText(bookTitle);
    bookNameView.setText(bookTitle);
  }

  @Override public final void showBookInfo(Book book) {
    titleView.setText(book.getBookName());
    authorView.setText(book.getAuthor());
    bookNameView.setText(book.getBookName());
    // The first tag slot holds the age range text, followed by the book's own tags in order;
    // copying keeps the book's list unchanged.
    ViewGroup tagContainer = (ViewGroup) findViewById(R.id.ll_tagContainer);
    List<String> tags = new ArrayList<>(book.getTags());
    tags.add(0, StringUtils.ageRangeText(this, book.getAgeStart(), book.getAgeEnd()));
    assert tagContainer != null;
    // Each child of the container must be a TextView. Example: 4 children and tags [age, A, B]
    // show three views and hide the fourth; tags beyond the child count are dropped.
    for (int i = 0; i < tagContainer.getChildCount(); i++) {
      TextView tagView = (TextView) tagContainer.getChildAt(i);
      if (tags.size() > i) {
        tagView.setText(tags.get(i));
        tagView.setVisibility(View.VISIBLE);
      }
      else { // Hide unused tag views
        tagView.setVisibility(View.GONE);
      }
    }
  }

  @Override public final void showAnchor(User anchor) {
    if (anchor != null) {
      anchorNameView.setText(anchor.getNickName());
      ImageLoaderHelper.displayImageWithPlaceholder(anchor.getAvatarUrl(), anchorAvatar, R.drawable.ic_user);
    }
    else { // Fall back to default
      anchorNameView.setText("");
      anchorAvatar.setImageResource(R.drawable.ic_user);
    }
  }

  @Override public final void showPlaylist(List<PlayerBook> books, PlayerBook current) {
    playlistPopup.popupWindow.showAtLocation(playlistPopup.anchorView, Gravity.BOTTOM, 0, 0); //show playlist first, then update data
    // The popup keeps its own list, which is cleared and refilled so it matches the presenter's
    // list exactly.
    playlistPopup.books.clear();
    playlistPopup.books.addAll(books);
    playlistPopup.adapter.notifyDataSetChanged();
    playlistPopup.updateTitle();
    playlistPopup.highlightBook(current); //highlight current book
  }

  @Override public final void showProgress(int position, int duration) {
    // Max and total time change only when the duration differs, so repeated updates for the same
    // book just move the thumb. Example: duration 125400 ms gives max 125400 and total 02:05.
    if (progressSeekBar.getMax() != duration) {
      progressSeekBar.setMax(duration); //new duration
      totalTimeView.setText(formatTime(Math.round(duration / 1000f))); //show total time
      totalTimeView.setVisibility(View.VISIBLE); //show if hidden
    }
    progressSeekBar.setProgress(position); //set play position
    // Positions are milliseconds rounded to whole seconds: 59600 ms rounds to 60 and shows 01:00.
    playTimeView.setText(formatTime(Math.round(position / 1000f))); //show play position time
    playTimeView.setVisibility(View.VISIBLE); //show if hidden
  }

  //Open next book
  @Override public final void showNextBook() {
    // nextBook has already started playback of the returned book; used by the Next button and by
    // PlayerPresenter.onComplete.
    PlayerBook next = presenter.nextBook();
    loadBook(next);
  }

  /**
   * Shows the playlist entry's own fields at once; the detail request later overwrites title and
   * author through showBookInfo. A null book skips the UI update but still runs the offline check.
   */
  void loadBook(PlayerBook book) {
    if (book != null) {
      playlistPopup.highlightBook(book); //highlight item
      if (book.anchor != null) {
        anchorNameView.setText(book.anchor.getNickName()); //show anchor name
      }
      else {
        // Clears a name left over from the previous book.
        anchorNameView.setText(null);
      }
      ImageLoaderHelper.displayImage(book.cover, coverView); //show cover
      titleView.setText(book.bookName); //show title
      bookNameView.setText(book.bookName);
      authorView.setText(book.authorName); //show author name
    }
    // Offline, the user is warned and the progress shown for the previous book is reset to 0/0.
    if (!NetworkUtil.isNetworkAvailable(this)) {
      ToastUtils.show(this, R.string.networkUnAvailable);
      showProgress(0, 0); //reset playing time
    }
  }

  @Override public final void onPlay(String voiceId) {
    // Play and pause both re-read the download state, since the current voice may have changed
    // with them.
    refreshDownloadState();
    playButton.setChecked(true);
    // Repeated onPlay calls leave an already running spin untouched.
    if (!rotateAnimator.isRunning()) {
      rotateAnimator.start();
    }
  }

  @Override public final void onPause(String voiceId) {
    refreshDownloadState();
    playButton.setChecked(false);
    // end() jumps to the end value of 360 degrees, which looks the same as 0, so the cover stops
    // upright rather than mid-turn.
    rotateAnimator.end();
  }

  @Event({ R.id.v_nav_back, R.id.iv_download, R.id.iv_showPlayList, R.id.iv_previous, R.id.iv_next }) @SuppressWarnings("ConstantConditions")
  private void onClickView(View view) {
    switch (view.getId()) {
      case R.id.v_nav_back:
        finish();
        AnalyticsTracker.trackEvent("AudioPlayEvent", "Back", "Click");
        break;
      case R.id.iv_previous:
        // previousBook wraps from the first book to the last and has already started playback of
        // the returned book, so loadBook only updates the UI.
        PlayerBook previous = presenter.previousBook();
        loadBook(previous);
        AnalyticsTracker.trackEvent("AudioPlayEvent", "Previous", "Click");
        break;
      case R.id.iv_next:
        showNextBook();
        AnalyticsTracker.trackEvent("AudioPlayEvent", "Next", "Click");
        break;
      case R.id.iv_download:
        // Offline, the tap returns without logging the analytics event.
        if (!NetworkUtil.isNetworkAvailable(this)) {
          ToastUtils.show(this, R.string.networkUnAvailable);
          return;
        }
        // When the Wi-Fi-only preference is set and the device is on another connection, a dialog
        // explains why nothing starts and the event is not logged.
        boolean wifiOnly = PrefsHolder.getInstance(this).getBoolean("wifi_only");
        boolean onWifi = NetworkUtil.isWifiConnected(this);
        if (!onWifi && wifiOnly) {
          new AlertDialog.Builder(this).setMessage(R.string.wifiOnlyTip).setNegativeButton(R.string.ok, null).show();
          break;
        }
        else {
          PlayerBook book = presenter.getCurrentBook();
          if (book != null) {
            int status = downloadManager.getStatus(book.voiceId);
            // Only status 0 and 32 start a download, so taps during or after a download do nothing.
            if (status == DownloadTask.STATUS_NEW || status == DownloadTask.STATUS_FAILED) {
              // The download client takes Book and Voice objects, so they are assembled from the
              // playlist entry; its single voiceUrl serves as both download and play URL.
              Book downloadBook = new Book();
              downloadBook.setBookId(book.bookId);
              downloadBook.setBookName(book.bookName);
              downloadBook.setRawCover(book.cover);
              Voice v = new Voice();
              v.setVoiceId(book.voiceId);
              v.setVoiceDownloadUrl(book.voiceUrl);
              v.setVoicePlayUrl(book.voiceUrl);
              v.setAnchor(book.anchor);
              downloadManager.startDownload(downloadBook, v);
            }
          }
        }
        AnalyticsTracker.trackEvent("AudioPlayEvent", "Download", "Click");
        break;
      case R.id.iv_showPlayList:
        presenter.openPlaylist();
        AnalyticsTracker.trackEvent("AudioPlayEvent", "PlayList", "Click");
        break;
      default:
        break;
    }
  }

  /**
   * Splits seconds into hours, minutes and seconds, showing the hour field only when it is
   * non-zero. Example: 3725 gives 01:02:05 and 125 gives 02:05.
   */
  private static String formatTime(int seconds) {
    int h = seconds / 3600;
    int m = (seconds % 3600) / 60;
    int s = seconds % 60;
    return h != 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s); //format h:m:s
  }

  /**
   * Every download callback just redraws the icon from the current status, so the order in which
   * they arrive does not matter.
   */
  @Override public final void onDownloadWaiting() {
    refreshDownloadState();
  }

  @Override public final void onDownloadProgress() {
    refreshDownloadState();
  }

  @Override public final void onDownloadFinished() {
    refreshDownloadState();
  }

  @Override public final void onDownloadFailed() {
    refreshDownloadState();
  }

  @Override public final void onReloadRequested() {
    refreshDownloadState();
  }
}
