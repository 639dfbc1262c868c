/*
 * Contract for the shelf's server operations. Each method returns without a result and reports
 * later through a ResultCallback typed to its own result.
 */
package com.garrorex.yueya.shelf.api;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.entity.book.BookListResult;
import com.garrorex.yueya.entity.book.Folder;

import java.util.List;

/**
 * The API to manage requests for shelf books.
 *
 */
public interface ShelfApi {

    void loadBooks(String folderId, ResultCallback<BookListResult> callback);

    void renameFolder(String folderId, String folderName, ResultCallback<Folder> callback);

    /**
     * soft is sent to the server as 1 or 0 in the request body.
     */
    void deleteFolder(String folderId, boolean soft, ResultCallback<String> callback);

    void removeBooks(List<String> books, ResultCallback<List<String>> callback);

    void createFolder(List<String> folderBooks, String folderName, ResultCallback<Folder> callback);
}
