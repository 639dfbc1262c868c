/*
 * Stores the result of a shelf load locally and then hands it to the view. With a folder id, only
 * the returned books are saved, each given that folder id. With a null id, the returned folders
 * and books are saved unchanged. Before each save, the entity is passed to Customer.setCustomerId.
 * Saving happens only while an account is activated. On error, most statuses also call
 * onLoadFailed.
 */
package com.garrorex.yueya.shelf.presenter;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.Customer;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.BookListResult;
import com.garrorex.yueya.entity.book.Folder;

import java.util.List;

final class FolderLoadCallback implements ResultCallback<BookListResult> {
	final FolderPresenter presenter;
	final String folderId;
	
	FolderLoadCallback(FolderPresenter presenter, String folderId) {
		this.presenter = presenter;
		this.folderId = folderId;
	}

	@Override
	public final void onSuccess(BookListResult result) {
		if (presenter.view != null) {
			// The folder id chosen in FolderPresenter.loadFolder decides which parts of the result
			// are stored.
			if (folderId != null) {
				List<Book> books = result.getBooks();
				// A null book list or an inactive account skips every save, but the view still
				// receives the result below.
				if (!(books == null | folderId == null | !XApplication.getInstance().hasActivatedAccount())) {
					for (Book book : books) {
						// Each book is stamped with the requested folder id, whatever folder it
						// arrived with.
						book.setFolderId(folderId);
						Customer.setCustomerId(book);
						book.save();
					}
				}
			} else {
				List<Folder> folders = result.getFolders();
				// Folders and books are checked separately, so a null folder list does not stop
				// the books from being saved.
				if (!(folders == null | !XApplication.getInstance().hasActivatedAccount())) {
					for (Folder folder : folders) {
						Customer.setCustomerId(folder);
						folder.save();
					}
				}
				List<Book> books = result.getBooks();
				if (!(books == null | !XApplication.getInstance().hasActivatedAccount())) {
					for (Book book : books) {
						Customer.setCustomerId(book);
						book.save();
					}
				}
			}
			// Runs whether or not anything was saved, so the screen shows the server result even
			// without an activated account.
			presenter.view.onContentLoaded(result);
		}
	}

	@Override
	public final void onError(int status) {
		if (presenter.view != null) {
			// TOKEN_ILLEGAL skips onLoadFailed; the error message is shown for every status.
			if (status != ErrorCode.TOKEN_ILLEGAL.errorCode) {
				presenter.view.onLoadFailed();
			}
			presenter.view.showError(ErrorCode.errorOfCode(status).msgId);
		}
	}
}
