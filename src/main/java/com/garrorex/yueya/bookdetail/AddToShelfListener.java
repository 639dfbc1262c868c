/*
 * Handles the result of adding the presenter's book to the shelf, updating the page's on-shelf
 * state and showing a message.
 */
package com.garrorex.yueya.bookdetail;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.R;

import org.greenrobot.eventbus.EventBus;

final class AddToShelfListener implements ResultCallback {

    final BookPagePresenter presenter;

    AddToShelfListener(BookPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        String addedBookId = (String) result;
        // finishWithDelay runs before the bookView check, so it happens even after the view is
        // detached.
        presenter.finishWithDelay();
        if (presenter.bookView != null) {
            // The returned id is compared with the current book. A match marks it on shelf, posts
            // the Book on the default EventBus and shows alreadyAddToShelf; any other id marks it
            // off shelf.
            if (addedBookId.equals(presenter.book.getBookId())) {
                presenter.bookView.setOnShelf(true);
                EventBus.getDefault().post(presenter.book);
                presenter.sendEvent(R.string.alreadyAddToShelf);
            } else {
                presenter.bookView.setOnShelf(false);
            }
        }
    }

    @Override
    public final void onError(int errorCode) {
        presenter.finishWithDelay();
        presenter.sendEvent(ErrorCode.errorOfCode(errorCode).msgId);
        if (presenter.bookView != null) {
            presenter.bookView.setOnShelf(false);
        }
    }

}
