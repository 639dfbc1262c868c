package com.garrorex.yueya.bookdetail;

/**
 * Posted by finishWithDelay to call hideContent on the presenter's view once the delay ends.
 */
final class ExitDelayTask implements Runnable {
    final BasePresenter presenter;

    ExitDelayTask(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public final void run() {
        this.presenter.view.hideContent();
    }
}
