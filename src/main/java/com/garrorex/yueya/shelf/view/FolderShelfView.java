/*
 * Methods FolderPresenter's callbacks call on the folder screen: loading state, messages by string
 * id, and the results of load, delete and rename.
 */
package com.garrorex.yueya.shelf.view;

import com.garrorex.yueya.entity.book.BookListResult;
import com.garrorex.yueya.entity.book.Folder;

public interface FolderShelfView {
	void showError(int msgId);
	void onDeleteSuccess();
	void onLoadFailed();
	void showLoading();
	void hideLoading();
	void onFolderRenamed(Folder folder);
	void onContentLoaded(BookListResult result);
}
