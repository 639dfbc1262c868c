/*
 * Receives the subject list for SubjectCategoryPage. On success it replaces the page's categories
 * and shows them. On failure it maps the code to an ErrorCode, sends that code's message id as an
 * event, and switches the page to its error state.
 */
package com.garrorex.yueya.market.category.subject;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

import java.util.ArrayList;

final class SubjectCategoryCallback implements ResultCallback<ArrayList<Subject>> {
    final SubjectCategoryPage page;
    SubjectCategoryCallback(SubjectCategoryPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(ArrayList<Subject> response) {
        // Clearing first makes a reload replace the old subjects rather than append to them.
        page.categories.clear();
        page.categories.addAll(response);
        page.dataView.showCategories(page.categories);
    }

    @Override
    public void onError(int errorCode) {
        final ErrorCode code = ErrorCode.errorOfCode(errorCode);
        page.sendEvent(code.msgId);
        page.showError();
    }
}
