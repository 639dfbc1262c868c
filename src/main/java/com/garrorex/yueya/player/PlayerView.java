/*
 * Everything the presenter asks of the player screen: cover, blurred background, title, details,
 * anchor, playlist popup, playback progress, and moving on to the next book.
 */
package com.garrorex.yueya.player;

import android.graphics.Bitmap;

import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.PlayerBook;
import com.garrorex.yueya.entity.user.User;

import java.util.List;

/**
 * Player view interface
 */
public interface PlayerView {
  void showCover(String coverUrl);

  void showBackground(Bitmap cover);

  void showTitle(String bookTitle);

  void showBookInfo(Book book);

  void showAnchor(User anchor);

  void showPlaylist(List<PlayerBook> books, PlayerBook current);

  void showProgress(int position, int duration);

  void showNextBook();
}
