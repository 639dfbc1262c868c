/*
 * Drives the folder screen: each request goes to the ShelfApiImpl model with a callback that
 * reports back through the view field, and nothing is sent when view is null.
 */
package com.garrorex.yueya.shelf.presenter;

import android.support.annotation.Nullable;

import com.garrorex.yueya.shelf.api.ShelfApi;
import com.garrorex.yueya.shelf.api.ShelfApiImpl;
import com.garrorex.yueya.shelf.view.FolderShelfView;

public final class FolderPresenter {
	public ShelfApi model;
	public FolderShelfView view;
	
	public FolderPresenter(FolderShelfView view) {
		this.view = view;
		this.model = new ShelfApiImpl();
	}
	
	/**
	 * A null folderId makes FolderLoadCallback store folders and books as returned, not one
	 * folder's books.
	 */
	public final void loadFolder(@Nullable final String folderId) {
		if (view != null) {
			// Unlike deleteFolder, no loading state is shown, and the load callback never calls
			// hideLoading.
			model.loadBooks(folderId, new FolderLoadCallback(this, folderId));
		}
	}
	
	public final void deleteFolder(String folderId, boolean keepBooks) {
		if (view != null) {
			view.showLoading();
			model.deleteFolder(folderId, keepBooks, new FolderDeleteCallback(this, keepBooks, folderId));
		}
	}
}
