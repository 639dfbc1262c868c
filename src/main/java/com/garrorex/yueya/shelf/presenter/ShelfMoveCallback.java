/*
 * Finishes a create-folder-with-books request for the edit view. The returned folder is stored,
 * the listed books are moved into its server-given id, and onFolderCreated follows. On error it
 * hides loading and shows the mapped message.
 */
package com.garrorex.yueya.shelf.presenter;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.book.Folder;

import java.util.List;

public final class ShelfMoveCallback implements ResultCallback<Folder> {
	final FolderShelfPresenter presenter;
	final List<String> bookIds;
	
	public ShelfMoveCallback(FolderShelfPresenter presenter, List<String> bookIds) {
		this.presenter = presenter;
		this.bookIds = bookIds;
	}

	@Override
	public final void onSuccess(Folder result) {
		if (presenter.view != null) {
			// Here loading is hidden before the local writes, not after them.
			presenter.view.hideLoading();
			BookShelfRepository.saveFolder(result);
			// The move uses the id of the folder just saved.
			BookShelfRepository.moveBooksToFolder(bookIds, result.getFolderId(), false);
			presenter.view.onFolderCreated();
		}
	}

	@Override
	public final void onError(int code) {
		if (presenter.view != null) {
			presenter.view.hideLoading();
			presenter.view.showError(ErrorCode.errorOfCode(code).msgId);
		}
	}
}
