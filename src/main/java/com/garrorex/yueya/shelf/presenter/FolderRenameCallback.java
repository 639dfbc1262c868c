/*
 * Finishes a folder rename. When a stored folder has the id, its name is set to the requested name
 * and saved, and the view then hides loading, shows the success string and receives the folder the
 * server returned. On error it hides loading and shows the mapped message.
 */
package com.garrorex.yueya.shelf.presenter;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Folder;

public final class FolderRenameCallback implements ResultCallback<Folder> {
	final FolderPresenter presenter;
	final String folderId;
	final String newName;
	
	public FolderRenameCallback(FolderPresenter presenter, String folderId, String newName) {
		this.presenter = presenter;
		this.folderId = folderId;
		this.newName = newName;
	}

	@Override
	public final void onSuccess(Folder result) {
		if (presenter.view != null) {
			// The count check guards get(0); an unknown id skips the local update, but success is
			// still reported.
			if (Folder.count(Folder.class, "folder_id = ?", new String[]{folderId}) > 0) {
				Folder folder = Folder.find(Folder.class, "folder_id = ?", folderId).get(0);
				folder.setFolderName(newName);
				folder.save();
			}
			presenter.view.hideLoading();
			// The success text goes through showError, which takes any string resource id.
			presenter.view.showError(R.string.rename_folder_success);
			// The view receives the server's folder, not the local row just saved.
			presenter.view.onFolderRenamed(result);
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
