/*
 * Receives the repository's favorites load and shows either the list or the empty state on the
 * presenter's view, skipping the view once it has been cleared.
 */
package com.garrorex.yueya.user.myfavorates;

import com.garrorex.yueya.entity.topic.TopicFavor;

import java.util.List;

final class FavorsLoadCallback implements com.baselib.android.callback.ResultCallback {
    final MyFavoratesPresenter presenter;

    FavorsLoadCallback(MyFavoratesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object object) {
        List<TopicFavor> favors = (List<TopicFavor>) object;
        if (presenter.view != null) {
            // A null list and an empty list both count as having no favorites.
            if (favors != null && favors.size() > 0) {
                presenter.view.showFavorites(favors);
            } else {
                presenter.view.showEmpty();
            }
        }
    }

    @Override
    public final void onError(int code) {
        // ignore
    }
}
