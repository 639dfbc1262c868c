/*
 * Finishes a create-folder-with-books request: the returned folder is stored locally, the listed
 * books are moved into it, and the shelf view is told. On error it hides loading and shows the
 * message ErrorCode maps from the code.
 */
package com.garrorex.yueya.shelf.presenter;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.book.Folder;

import java.util.List;

public final class FolderBookMoveCallback implements ResultCallback<Folder> {
	final BookShelfPresenter presenter;
	final List<String> bookIds;
	
	public FolderBookMoveCallback(BookShelfPresenter presenter, List<String> bookIds) {
		this.presenter = presenter;
		this.bookIds = bookIds;
	}

	@Override
	public final void onSuccess(Folder result) {
		if (presenter.view != null) {
			// The folder is stored first, and its server-given id then becomes the target of the
			// move.
			BookShelfRepository.saveFolder(result);
			BookShelfRepository.moveBooksToFolder(bookIds, result.getFolderId(), false);
			// Loading is hidden only after both local writes finish.
			presenter.view.hideLoading();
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
