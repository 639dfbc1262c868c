package com.garrorex.yueya.shelf.view;

/**
 * Callbacks of the folder chooser, used by FolderShelfPresenter.
 */
public interface ShelfEditView {
	void showError(int msgId);
	void onMovedToFolder();
	void onFolderCreated();
	void showLoading();
	void hideLoading();
}
