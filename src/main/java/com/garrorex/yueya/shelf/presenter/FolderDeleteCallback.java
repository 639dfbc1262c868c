/*
 * Finishes a server folder delete by applying it locally. The folder row is removed in both cases.
 * With keepBooks the folder's books are reassigned to folder "0", and otherwise they are deleted
 * as one transaction. The view then hides loading and reports success. On error the view hides
 * loading and shows the message ErrorCode maps from the status.
 */
package com.garrorex.yueya.shelf.presenter;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.Folder;

import java.util.List;

final class FolderDeleteCallback implements ResultCallback<String> {
	final FolderPresenter presenter;
	final boolean keepBooks;
	final String folderId;
	
	FolderDeleteCallback(FolderPresenter presenter, boolean keepBooks, String folderId) {
		this.presenter = presenter;
		this.keepBooks = keepBooks;
		this.folderId = folderId;
	}

	@Override
	public final void onSuccess(String result) {
		if (presenter.view != null) {
			// With keepBooks true the books are kept and moved to folder "0"; with false they
			// are deleted.
			if (keepBooks) {
				// Both branches remove the folder row before touching its books.
				Folder.deleteAll(Folder.class, "folder_id = ?", folderId);
				List<Book> books = BookShelfRepository.listBooksInFolder(folderId);
				// Books are reassigned only when the list is non-null and an account is activated;
				// otherwise they keep the deleted folder's id. The non-short-circuit | evaluates
				// both sides, so hasActivatedAccount is called even for a null list.
				if (!(books == null | !XApplication.getInstance().hasActivatedAccount())) {
					for (Book book : books) {
						BookShelfRepository.moveBookToFolder(book, "0", false);
					}
				}
			} else {
				Folder.deleteAll(Folder.class, "folder_id = ?", folderId);
				// The book list is fetched after the folder row is gone and deleted in a single
				// transaction.
				Book.deleteInTx(BookShelfRepository.listBooksInFolder(folderId));
			}
			// Success is reported even when the books were left untouched for lack of an activated
			// account.
			presenter.view.hideLoading();
			presenter.view.onDeleteSuccess();
		}
	}

	@Override
	public final void onError(int status) {
		if (presenter.view != null) {
			presenter.view.hideLoading();
			presenter.view.showError(ErrorCode.errorOfCode(status).msgId);
		}
	}
}
