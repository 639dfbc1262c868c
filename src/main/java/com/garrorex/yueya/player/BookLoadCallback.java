/*
 * Receives the result of a book detail request made by PlayerPresenter.reloadBook and pushes the
 * cover, book info and the playlist entry's anchor to the view, unless the presenter has been
 * released.
 */
package com.garrorex.yueya.player;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.PlayerBook;

final class BookLoadCallback implements ResultCallback {
  final PlayerPresenter presenter;
  final PlayerBook book;

  BookLoadCallback(PlayerPresenter presenter, PlayerBook book) {
    this.presenter = presenter;
    this.book = book;
  }

  @Override public final void onSuccess(Object data) {
    Book detail = (Book) data;
    if (presenter.view != null) {
      presenter.view.showCover(detail.getCover());
      presenter.view.showBookInfo(detail); //update player view
      presenter.view.showAnchor(book.anchor); //fix anchor info in voice
    }
  }

  /**
   * Failures are ignored, so the view keeps whatever it showed before.
   */
  @Override public void onError(int code) {
  }
}
