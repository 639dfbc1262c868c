/*
 * Counts a reported voice play by adding one to the book's play count and showing the new total
 * for that voice; failures are ignored.
 */
package com.garrorex.yueya.bookdetail;

import com.baselib.android.callback.ResultCallback;

final class PlayCountListener implements ResultCallback {

    final BookPagePresenter presenter;

    final String voiceId;

    PlayCountListener(BookPagePresenter presenter, String voiceId) {
        this.presenter = presenter;
        this.voiceId = voiceId;
    }

    @Override
    public final void onSuccess(Object result) {
        // The count passed in result is not used; the book's own value is incremented instead.
        presenter.book.setPlayCount(presenter.book.getPlayCount() + 1);
        if (presenter.bookView != null) {
            presenter.bookView.updatePlayCount(voiceId, presenter.book.getPlayCount());
        }
    }

    @Override
    public final void onError(int errorCode) {

    }

}
