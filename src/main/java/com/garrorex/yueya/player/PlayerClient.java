/*
 * Starts and binds PlayerService, then drives playback through it. The constructor starts and
 * binds the service; ClientServiceConnection fills in the service field and calls onConnected,
 * which registers this client in service.listeners and pushes the current play state. play builds
 * a PlayerBook and hands it to startPlayback, which resumes, switches or starts a voice. Events
 * from the service are forwarded to the PlaybackListener. release unregisters the client and
 * unbinds; after that the callback is null.
 */
package com.garrorex.yueya.player;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;

import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.PlayerBook;
import com.garrorex.yueya.entity.voice.Voice;
import com.garrorex.yueya.player.playlist.PlaylistManager;

public class PlayerClient implements PlayerCallback {

    /**
     * Null until the connection is made and again after it drops.
     */
    protected PlayerService service;

    private PlaybackListener callback;
    private Context context;
    protected PlaylistManager playlistManager;

    ServiceConnection serviceConnection = new ClientServiceConnection(this);

    public PlayerClient(Context context, PlaybackListener listener) {
        this.callback = listener;
        this.context = context;

        playlistManager = PlaylistManager.getInstance();

        Intent intent = new Intent(context, PlayerService.class);
        // Starting the service as well as binding it keeps it running after this client unbinds.
        // BIND_ABOVE_CLIENT ranks the service above this client in importance.
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_ABOVE_CLIENT);
    }

    public final boolean play(Book book, Voice voice) {
        PlayerBook playerBook = new PlayerBook();
        playerBook.voiceId = voice.getVoiceId();
        playerBook.anchor = voice.getAnchor();
        playerBook.authorName = book.getAuthor();
        playerBook.bookId = book.getBookId();
        playerBook.bookName = book.getBookName();
        playerBook.cover = book.getCover();
        playerBook.voiceUrl = voice.getVoicePlayUrl();

        return startPlayback(playerBook);
    }

    public final PlayerBook getCurrentBook() {
        return playlistManager.getCurrentBook();
    }

    /**
     * Returns false only when the book, its voiceId or its voiceUrl is missing. It returns true
     * even when audio focus is refused and nothing plays. this.service is read without a null
     * check, so the service must already be connected.
     */
    protected boolean startPlayback(PlayerBook book) {
        if (book == null || book.voiceId == null || book.voiceUrl == null) {
            return false;
        }

        PlayerService service = this.service;
        if (book != null) {
            PlayerBook current = service.playlist.getCurrentBook();
            // Possible cases: the same voice while paused resumes if focus is granted; the same
            // voice while playing does nothing; a different voice stops the current one, then
            // prepares the new one if focus is granted; no current book prepares the new one if
            // focus is granted.
            if (current != null) {
                // Same voice: resume it if paused; otherwise switch to the new one
                if (book.voiceId.equals(current.voiceId)) {
                    if (!service.mediaPlayer.isPlaying()
                            && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == service.audioManager.requestAudioFocus(
                            service.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
                        PlayerBook resumed = service.playlist.getCurrentBook();
                        if (resumed != null) {
                            // The progress timer is started before the player so that progress
                            // updates begin as soon as playback starts.
                            service.startProgressTimer();
                            service.mediaPlayer.start();
                            service.notifyVoicePlayed(resumed);
                        }
                    }
                } else {
                    service.stopPlayback();
                    if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == service.audioManager.requestAudioFocus(
                            service.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
                        service.prepareBook(book);
                    }
                }
            } else if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == service.audioManager.requestAudioFocus(
                    service.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
                service.prepareBook(book);
            }
        }

        return true;
    }

    public final void pauseVoice(Voice voice) {
        pauseVoiceById(voice.getVoiceId());
    }

    /**
     * Pauses only when the given voice is the playlist's current one. A stale id from another
     * screen is ignored.
     */
    protected final void pauseVoiceById(String voiceId) {
        PlayerBook book = playlistManager.getCurrentBook();
        if (book != null && book.voiceId.equals(voiceId) && service != null) {
            service.pause();
        }
    }

    /**
     * The callback is cleared at once and the service unbound. The listener is removed only if a
     * connection was made.
     */
    public void release() {
        callback = null;
        if (this.service != null) {
            PlayerService service = this.service;
            // A string literal is interned, so every PlayerClient locks the same object here and
            // in onConnected when changing listeners.
            synchronized ("YY-PlayerService") {
                service.listeners.remove(this);
            }
        }
        context.unbindService(serviceConnection);
    }

    protected void onConnected() {
        PlayerService service = this.service;
        synchronized ("YY-PlayerService") {
            // Once registered, this client gets play, pause, complete and progress events from the
            // service.
            service.listeners.add(this);
        }
        PlayerBook book = service.playlist.getCurrentBook();
        // Tells the listener right away whether the current voice is playing, so the UI matches
        // the service state on connect.
        if (service.mediaPlayer.isPlaying()) {
            onPlay(book.voiceId);
        } else {
            onPause(book != null ? book.voiceId : null);
        }

        // Only PlayerPresenter instances get an initial progress push. Negative values from the
        // player, such as a -1 duration, are clamped to 0.
        if (this instanceof PlayerPresenter) {
            int position = service.mediaPlayer.getCurrentPosition();
            int duration = service.mediaPlayer.getDuration();
            if (position < 0) {
                position = 0;
            }
            if (duration < 0) {
                duration = 0;
            }

            updateProgress(position, duration);
        }
    }

    @Override
    public final void onPause(String voiceId) {
        callback.onPause(voiceId);
    }

    /**
     * Does nothing here; subclasses that show progress override it.
     */
    @Override
    public void updateProgress(int current, int total) {
    }

    @Override
    public final void onPlay(String voiceId) {
        callback.onPlay(voiceId);
    }

    @Override
    public void onComplete(String voiceId) {
        // Completion is reported to the listener as a pause of that voice.
        callback.onPause(voiceId);
    }
}
