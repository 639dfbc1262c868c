package com.garrorex.yueya.bookdetail;

/**
 * 功能 ：书详情视图回调方法
 */
public interface BookPageView {

    void hideProgress();

    void showError();

    void showLoading();

    void showEmpty();

    /**
     * msgId is a string resource id, as addToShelf passes R.string.pleaseWait.
     */
    void showProgress(int msgId);

    void showMessageWithArgs(int msg, Object... args);
}
