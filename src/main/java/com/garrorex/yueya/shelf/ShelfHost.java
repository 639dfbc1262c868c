package com.garrorex.yueya.shelf;

/**
 * Implemented by the activity or parent fragment that hosts ShelfBooksFragment.
 */
public interface ShelfHost {
    /**
     *
     * @return 0 根书架，1 文件夹
     */
    int getShelfType();

    /**
     * @return 文件夹ID，可能为null
     */
    String getFolderId();
}
