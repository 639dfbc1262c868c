package com.garrorex.yueya.bookdetail;

/**
 * 功能 ：书详情视图回调方法
 */
public interface BookPageView {

    void hideContent();

    void showContent();

    void hideLoading();

    void showEmpty();

    /**
     * item is a string resource id, as loadBook passes R.string.pleaseWait.
     */
    void removeItem(int item);

    void showMessageWithArgs(int msg, Object... args);
}
