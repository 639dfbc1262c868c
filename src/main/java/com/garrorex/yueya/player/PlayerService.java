/*
 * Owns the MediaPlayer that plays voices. prepareBook resets it, picks a downloaded file when one
 * exists or else the book's URL, and prepares asynchronously; PreparedListener then starts
 * playback, notifies listeners and starts the progress timer. pause and stopPlayback halt player
 * and timer and send onPause to listeners. Clients reach the service through the PlayerBinder from
 * onBind, and BookRemovalListener stops a voice whose download path changes.
 */
package com.garrorex.yueya.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.toolkit.download.DownloadTask;
import com.garrorex.yueya.entity.book.PlayerBook;
import com.garrorex.yueya.player.playlist.PlaylistManager;
import com.garrorex.yueya.user.mydownlod.VoiceDownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerService extends Service {
  private final String logTag = "YY-PlayerService";
  /**
   * Callbacks notified of playback changes
   */
  List<PlayerCallback> listeners = Collections.synchronizedList(new ArrayList<PlayerCallback>());

  MediaPlayer mediaPlayer;
  AudioManager audioManager;
  AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);
  MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
  private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
  private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

  PlaylistManager playlist;
  Handler handler;
  private VoiceDownloadManager downloadManager;

  private TimerTask progressTask;
  private Timer progressTimer;

  @Override public void onCreate() {
    super.onCreate();

    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setOnCompletionListener(completionListener);
    mediaPlayer.setOnErrorListener(errorListener);
    mediaPlayer.setOnInfoListener(infoListener);
    playlist = PlaylistManager.getInstance();
    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    downloadManager = VoiceDownloadManager.getInstance(this);
    downloadManager.listener = new BookRemovalListener(this);
    // One Timer lasts for the service's lifetime; each startProgressTimer schedules a fresh task
    // on it.
    progressTimer = new Timer();
    handler = new Handler();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Cancelling the timer stops any pending progress task before the player is released.
    progressTimer.cancel();
    mediaPlayer.release();
  }

  @Override public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
  }

  /**
   * Pause playback and notify listeners of the current voice
   */
  public final void pause() {
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      stopProgressTimer();
    }
    // Listeners hear about the pause even if the player was not playing, as long as a book is
    // current.
    PlayerBook book = playlist.getCurrentBook();
    if (book != null) {
      notifyVoiceChanged(book);
    }
  }

  private void notifyVoiceChanged(PlayerBook book) {
    // A null book becomes a null voice id, as stopPlayback and a failed prepare send.
    String voiceId = book != null ? book.voiceId : null;
    synchronized (logTag) {
      for (PlayerCallback callback : listeners) {
        callback.onPause(voiceId);
      }
    }
  }

  final void notifyVoicePlayed(PlayerBook book) {
    synchronized (logTag) {
      for (PlayerCallback callback : listeners) {
        callback.onPlay(book.voiceId);
      }
    }
  }

  public final void stopPlayback() {
    PlayerBook book = playlist.getCurrentBook();
    // The current book is cleared even when nothing was loaded; listeners get onPause with a null
    // id only if a book had been current.
    playlist.setCurrentBook(null);
    if (book != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      stopProgressTimer();
      notifyVoiceChanged(null);
    }
  }

  @Override @Nullable public IBinder onBind(Intent intent) {
    return new PlayerBinder(this);
  }

  final void prepareBook(PlayerBook book) {
    stopProgressTimer();
    //reset
    mediaPlayer.reset();
    // The completion listener stays detached while loading and is put back by PreparedListener
    // once the new source is ready.
    mediaPlayer.setOnCompletionListener(null);
    //load
    try {
      VoiceDownloadManager vdm = VoiceDownloadManager.getInstance(this);
      DownloadTask task = vdm.findTaskById(book.voiceId);
      String path = task != null ? task.filePath : null;
      Uri src = null;
      // A download task whose file still exists is played locally; a missing path or deleted file
      // falls back to streaming voiceUrl.
      if (!TextUtils.isEmpty(path)) {
        File file = new File(path);
        if (file.exists()) {
          src = Uri.fromFile(file);
        }
      }
      if (src == null) {
        src = Uri.parse(book.voiceUrl);
      }
      mediaPlayer.setDataSource(getBaseContext(), src);
      mediaPlayer.prepareAsync();
      // The book becomes current as soon as preparing starts, before it is ready to play.
      playlist.setCurrentBook(book);
      mediaPlayer.setOnPreparedListener(new PreparedListener(this, book));
    }
    catch (IOException e) {
      e.printStackTrace();
      // When the source cannot be set, listeners get onPause with a null id.
      notifyVoiceChanged(null);
    }
  }

  final void startProgressTimer() {
    // Stopping first keeps at most one progress task scheduled; the new one runs at once and then
    // every 100 ms.
    stopProgressTimer();
    progressTask = new ProgressTimerTask(this);
    progressTimer.schedule(progressTask, 0, 100);
  }

  final void stopProgressTimer() {
    if (progressTask != null) {
      progressTask.cancel();
      progressTask = null;
      // purge drops the cancelled task from the timer's queue.
      progressTimer.purge();
    }
  }

  final void notifyVoiceCompleted(PlayerBook book) {
    synchronized (logTag) {
      for (PlayerCallback callback : listeners) {
        callback.onComplete(book.voiceId);
      }
    }
  }
}
