/*
 * Finishes a server delete of several books by removing each one from local storage, then updating
 * the view. For each id given at construction, a stored book whose folder id is not "0" is first
 * removed from its folder through BookShelfRepository, and then every row with that id is deleted.
 * On error the view only hides loading and shows the message that ErrorCode maps from the code.
 */
package com.garrorex.yueya.shelf.presenter;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.book.Book;

import java.util.List;

public final class BookDeleteCallback implements ResultCallback<List<String>> {
	final BookShelfPresenter presenter;
	final List<String> bookIds;
	
	public BookDeleteCallback(BookShelfPresenter presenter, List<String> bookIds) {
		this.presenter = presenter;
		this.bookIds = bookIds;
	}

	@Override
	public final void onSuccess(List<String> result) {
		// The server's result list is not read; the ids passed to the constructor drive every
		// local delete.
		if (presenter.view != null) {
			for (String bookId : bookIds) {
				// The count check guards the get(0) below, which would throw on an empty result.
				if (Book.count(Book.class, "book_id = ?", new String[] { bookId }) > 0) {
					Book book = Book.find(Book.class, "book_id = ?", bookId).get(0);
					if (!book.getFolderId().equals("0")) {
						BookShelfRepository.removeBookFromFolder(book);
					}
				}
				
				// Runs for every id, whether or not a book was found above.
				Book.deleteAll(Book.class, "book_id = ?", bookId);
			}
			presenter.view.hideLoading();
			presenter.view.onDeleteSuccess();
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
