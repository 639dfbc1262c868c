/*
 * Finishes a server move of books into an existing folder by applying the same move locally and
 * then telling the edit view. On error it hides loading and shows the message ErrorCode maps from
 * the code.
 */
package com.garrorex.yueya.shelf.presenter;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.bookapi.BookShelfRepository;

import java.util.List;

public final class BookMoveToFolderCallback implements ResultCallback<List<String>> {
	final FolderShelfPresenter presenter;
	final List<String> bookIds;
	final String folderId;
	
	public BookMoveToFolderCallback(FolderShelfPresenter presenter, List<String> bookIds, String folderId) {
		this.presenter = presenter;
		this.bookIds = bookIds;
		this.folderId = folderId;
	}

	@Override
	public final void onSuccess(List<String> result) {
		if (presenter.view != null) {
			// Loading is hidden before the local move, so the view stops its loading state even
			// while the repository writes run.
			presenter.view.hideLoading();
			// Passes true as the third argument, where the two create-folder callbacks pass false.
			BookShelfRepository.moveBooksToFolder(bookIds, folderId, true);
			// The view is told through onMovedToFolder once the books are moved.
			presenter.view.onMovedToFolder();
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
