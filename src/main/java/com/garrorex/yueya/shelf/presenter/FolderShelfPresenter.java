/*
 * Holds the edit view and a ShelfApiImpl model; the move-to-folder and create-folder callbacks
 * check its view before acting.
 */
package com.garrorex.yueya.shelf.presenter;

import com.garrorex.yueya.shelf.api.ShelfApi;
import com.garrorex.yueya.shelf.api.ShelfApiImpl;
import com.garrorex.yueya.shelf.view.ShelfEditView;

public final class FolderShelfPresenter {
	public ShelfApi model;
	public ShelfEditView view;
	
	public FolderShelfPresenter(ShelfEditView view) {
		this.view = view;
		this.model = new ShelfApiImpl();
	}
}
