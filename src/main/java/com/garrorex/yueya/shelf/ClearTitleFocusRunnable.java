/*
 * Moves focus off the folder name field onto the book grid; ShelfBooksFragment posts it so it runs
 * after pending view work.
 */
package com.garrorex.yueya.shelf;

/**
 * 清除文件夹名称框的焦点
 */
final class ClearTitleFocusRunnable implements Runnable {

    final ShelfBooksFragment fragment;

    ClearTitleFocusRunnable(ShelfBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.titleEditText.clearFocus();
        fragment.recyclerView.requestFocus();
    }
}
