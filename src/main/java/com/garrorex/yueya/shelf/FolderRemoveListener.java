/*
 * Turns the two choices of RemoveFolderDialog into presenter deletes for one folder id. The second
 * argument to deleteFolder is true for the folder-only choice and false for removing all. Either
 * choice then dismisses the dialog it came from.
 */
package com.garrorex.yueya.shelf;

import com.garrorex.yueya.shelf.dialog.RemoveFolderDialog;
import com.garrorex.yueya.shelf.dialog.RemoveFolderListener;

final class FolderRemoveListener implements RemoveFolderListener {
    final ShelfBooksFragment shelfBooksFragment;
    final String folderId;
    final RemoveFolderDialog dialog;

    FolderRemoveListener(ShelfBooksFragment shelfBooksFragment, String folderId, RemoveFolderDialog removeFolderDialog) {
        this.shelfBooksFragment = shelfBooksFragment;
        this.folderId = folderId;
        this.dialog = removeFolderDialog;
    }

    @Override
    public void onRemoveFolderOnly() {
        shelfBooksFragment.bookPresenter.deleteFolder(folderId, true);
        dialog.dismiss();
    }

    @Override
    public void onRemoveAll() {
        shelfBooksFragment.bookPresenter.deleteFolder(folderId, false);
        dialog.dismiss();
    }
}
