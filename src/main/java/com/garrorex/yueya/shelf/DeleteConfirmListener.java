/*
 * Positive button of the delete confirmation: dismisses the dialog and asks the presenter's model
 * to remove every selected book, with a BookDeleteCallback receiving the result.
 */
package com.garrorex.yueya.shelf;

import android.content.DialogInterface;

import com.garrorex.yueya.shelf.presenter.BookDeleteCallback;
import com.garrorex.yueya.shelf.presenter.BookShelfPresenter;

import java.util.List;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final ShelfEditFragment editFragment;

    DeleteConfirmListener(ShelfEditFragment fragment)
    {
        editFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        BookShelfPresenter presenter = editFragment.groupPresenter;
        List<String> bookIds = editFragment.selectedBookIds;
        // The view is null after ShelfEditFragment.onDestroyView, so no request starts once that
        // screen is gone.
        if (presenter.view != null)
        {
            presenter.view.showLoading();
            presenter.model.removeBooks(bookIds, new BookDeleteCallback(presenter, bookIds));
        }
    }
}
