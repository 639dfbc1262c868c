package com.garrorex.yueya.shelf.view;

/**
 * Same callbacks as ShelfView, used by FolderShelfPresenter.
 */
public interface ShelfEditView {
	void showError(int msgId);
	void onDeleteSuccess();
	void onMoveSuccess();
	void showLoading();
	void hideLoading();
}
