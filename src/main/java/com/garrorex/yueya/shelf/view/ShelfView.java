/*
 * Screen methods the book delete and folder-create callbacks call.
 */
package com.garrorex.yueya.shelf.view;

public interface ShelfView {
	void showError(int msgId);
	void onDeleteSuccess();
	void onFolderCreated();
	void showLoading();
	void hideLoading();
}
