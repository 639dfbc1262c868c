/*
 * Holds the shelf view and a ShelfApiImpl model; the book delete and folder-create callbacks read
 * its view field and do nothing when it is null.
 */
package com.garrorex.yueya.shelf.presenter;

import com.garrorex.yueya.shelf.api.ShelfApi;
import com.garrorex.yueya.shelf.api.ShelfApiImpl;
import com.garrorex.yueya.shelf.view.ShelfView;

public final class BookShelfPresenter {
	public ShelfApi model;
	public ShelfView view;
	
	public BookShelfPresenter(ShelfView view) {
		this.view = view;
		this.model = new ShelfApiImpl();
	}
}
