/*
 * Turns the keyboard's search action on a SearchEditView's text field into a call to its search
 * method. The event is consumed only when a search listener is set; any other action falls through
 * to default handling.
 */
package com.garrorex.common.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditActionListener implements TextView.OnEditorActionListener {

    final SearchEditView searchView;

    SearchEditActionListener(SearchEditView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && searchView.searchListener != null) {
            searchView.search();
            return true;
        }
        return false;
    }

}
