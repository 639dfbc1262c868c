/*
 * Renames the current folder when the user presses Done in the title field of ShelfBooksFragment.
 * Empty names, and names that StringUtils flags for invalid XML characters, are rejected with a
 * toast. A valid name hides the keyboard, shows the loading state through the presenter's view and
 * hands the rename to the model with a FolderRenameCallback.
 */
package com.garrorex.yueya.shelf;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.util.KeyboardUtils;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.shelf.presenter.FolderPresenter;
import com.garrorex.yueya.shelf.presenter.FolderRenameCallback;

final class FolderRenameListener implements TextView.OnEditorActionListener {
    final ShelfBooksFragment fragment;

    FolderRenameListener(ShelfBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //不为空并且有效
            if (TextUtils.isEmpty(fragment.titleEditText.getText().toString())) {
                ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.groupname_no_empty));
            } else if (StringUtils.hasInvalidXmlChar(fragment.titleEditText.getText().toString())) {
                ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.no_emoji));
            } else {
                //修改文件夹名字
                KeyboardUtils.hideKeyboard(fragment.getActivity(), fragment.titleEditText);
                final FolderPresenter bookPresenter = fragment.bookPresenter;
                final String folderId = fragment.folderId;
                final String name = fragment.titleEditText.getText().toString();
                bookPresenter.view.showLoading();
                bookPresenter.model.renameFolder(folderId, name, new FolderRenameCallback(bookPresenter, folderId, name));
            }
            // Done is reported as handled whether or not the name passed; any other action returns
            // false and gets the editor's default handling.
            handled = true;
        }
        return handled;
    }
}
