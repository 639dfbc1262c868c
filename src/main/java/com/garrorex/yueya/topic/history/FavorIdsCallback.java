/*
 * Reports the result of a favor removal to the history view. On success, a JSON array result with
 * at least one entry counts as removed. On failure, the view redraws its rows and shows the mapped
 * error message.
 */
package com.garrorex.yueya.topic.history;

import com.garrorex.common.server.ErrorCode;

import org.json.JSONArray;
import org.json.JSONException;

final class FavorIdsCallback implements com.baselib.android.callback.ResultCallback {

    final TopicHistoryPresenter presenter;

    FavorIdsCallback(TopicHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        // A null view means the activity was destroyed, so the result is dropped.
        if (presenter.view != null) {
            try {
                JSONArray array = new JSONArray(result);
                // An empty array, or text that does not parse as an array, produces no view
                // callback at all.
                if (array.length() > 0) {
                    presenter.view.onFavorRemoved();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failure first lets the view redraw, then shows the message mapped from the code.
     */
    @Override
    public void onError(int errorCode) {
        if (presenter.view != null) {
            presenter.view.onFavorRemoveFailed();
            presenter.view.showMessage(ErrorCode.errorOfCode(errorCode).msgId);
        }
    }
}
