/*
 * Sits between PlayerActivity and the playback client it extends. It reads and edits the playlist,
 * starts, pauses, seeks and skips books, and fetches the current book's cover and details for the
 * view. Results reach the view only while view is non-null; release clears it, so callbacks
 * arriving after that are dropped.
 */
package com.garrorex.yueya.player;

import android.content.Context;

import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.book.PlayerBook;
import com.garrorex.yueya.player.playlist.PlaylistManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager of player view
 */
public final class PlayerPresenter extends PlayerClient {
  private final String logTag = "YY-PlayerPresenter";
  PlayerView view;

  /**
   * The view is handed to the superclass cast to PlaybackListener, so it must implement that
   * interface too; title and anchor come straight from the local playlist entry.
   */
  public PlayerPresenter(Context context, PlayerView view) {
    super(context, (PlaybackListener) view);
    this.view = view;
    PlayerBook book = playlistManager.getCurrentBook();
    view.showTitle(book.bookName);
    view.showAnchor(book.anchor);
  }

  public final void reloadBook() {
    // The cover request and the detail request run side by side: CoverLoadCallback sets the
    // blurred background and BookLoadCallback the cover and text.
    loadCover();
    PlayerBook book = playlistManager.getCurrentBook();
    if (book != null) {
      BookShelfRepository.fetchBookDetail("bookId", book.bookId, new BookLoadCallback(this, book));
    }
  }

  /**
   * Load book cover to view
   */
  private void loadCover() {
    PlayerBook book = playlistManager.getCurrentBook();
    if (book != null) {
      String requestUrl = "http://image.bookstore.example" + book.cover;
      ImageLoaderHelper.loadBitmapWithListener(requestUrl, new CoverLoadCallback(this));
    }
  }

  /**
   * Each book switch made through this override also refreshes cover and details for the new book.
   */
  @Override protected final boolean startPlayback(PlayerBook book) {
    boolean result = super.startPlayback(book);
    loadCover();
    reloadBook();
    return result;
  }

  public final void openPlaylist() {
    PlaylistManager playlist = this.playlistManager;
    List<PlayerBook> books = new ArrayList<>();
    // The playlist is copied in index order, so the popup holds its own snapshot.
    for (int i = 0; i < playlist.books.size(); i++) {
      PlayerBook book = playlist.books.getByIndex(i);
      books.add(book);
    }
    if (view != null) {
      view.showPlaylist(books, playlistManager.getCurrentBook());
    }
  }

  public final void pruneVoices() {
    PlaylistManager playlist = this.playlistManager;
    List<String> deletables = new ArrayList<>();
    // Ids are gathered first and removed afterwards, since removing inside this index loop would
    // shift later entries. The current voice is kept, in memory and in the database.
    for (int i = 0; i < playlist.books.size(); i++) {
      String id = (String) (i < playlist.books.keys.size() ? playlist.books.keys.get(i) : null);
      if (!id.equals(playlist.currentVoiceId)) {
        deletables.add(id);
      }
    }
    for (String voiceId : deletables) {
      playlist.books.remove(voiceId);
      //delete book from db
      PlayerBook.deleteAll(PlayerBook.class, "voice_id = ?", voiceId);
    }
  }

  public final void deleteVoice(PlayerBook book) {
    PlaylistManager playlist = this.playlistManager;
    // The current book is never deleted, from the list or from the database.
    if (!book.voiceId.equals(playlist.currentVoiceId)) {
      playlist.books.remove(book.voiceId);
      //delete book from db
      PlayerBook.deleteAll(PlayerBook.class, "voice_id = ?", book.voiceId);
    }
  }

  public final PlayerBook nextBook() {
    PlayerBook book = playlistManager.getNextBook();
    if (book != null) {
      startPlayback(book);
      loadCover();
      reloadBook();
    }
    return book;
  }

  public final PlayerBook previousBook() {
    PlaylistManager playlist = this.playlistManager;

    // Start from first
    PlayerBook book;
    if (playlist.currentVoiceId == null) {
      book = playlist.books.getByIndex(0);
    }
    else {
      // One step back, wrapping around: with 3 books and the current one at index 0, position
      // becomes -1 and is reset to 2.
      int position = playlist.books.indexOf(playlist.currentVoiceId) - 1;
      // Restart at end
      if (position < 0) {
        position = playlist.books.size() - 1;
      }
      book = playlist.books.getByIndex(position);
    }

    if (book != null) {
      startPlayback(book);
      loadCover();
      reloadBook();
    }
    return book;
  }

  /**
   * Calls the superclass directly, so resuming the current book does not refetch its cover and
   * details.
   */
  public final void startPlayback() {
    PlayerBook book = playlistManager.getCurrentBook();
    if (book != null) {
      super.startPlayback(book);
    }
  }

  public final void pausePlayback() {
    PlayerBook book = playlistManager.getCurrentBook();
    if (book != null) {
      super.pauseVoiceById(book.voiceId);
    }
  }

  public final void seekTo(int progress) {
    PlayerService service = this.service;
    // Seeks are ignored while paused and for positions at or past the duration. The progress timer
    // is stopped during the seek, and SeekCompleteListener restarts it.
    if (service.mediaPlayer.isPlaying() && progress < service.mediaPlayer.getDuration()) {
      service.stopProgressTimer(); //pause update progress bar
      service.mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(service));
      service.mediaPlayer.seekTo(progress);
    }
  }

  @Override public final void updateProgress(int progress, int total) {
    super.updateProgress(progress, total);
    if (view != null) {
      view.showProgress(progress, total);
    }
  }

  @Override public final void release() {
    super.release();
    view = null;
  }

  @Override public final void onComplete(String voiceId) {
    super.onComplete(voiceId);
    // Every onComplete delivered here moves the view on to the next book.
    if (view != null) {
      view.showNextBook();
    }
  }

  @Override protected final void onConnected() {
    super.onConnected();
  }
}
