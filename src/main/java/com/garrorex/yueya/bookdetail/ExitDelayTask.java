package com.garrorex.yueya.bookdetail;

/**
 * Posted by finishWithDelay to call hideProgress on the presenter's view once the delay ends, unless
 * detachView has cleared it by then.
 */
final class ExitDelayTask implements Runnable {
    final BasePresenter presenter;

    ExitDelayTask(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public final void run() {
        if (this.presenter.view != null) {
            this.presenter.view.hideProgress();
        }
    }
}
