/*
 * Loads favorites for the view and forwards deletions to the repository. loadFavorites reads the
 * locally stored favors of the active account synchronously and shows them or the empty state.
 * deleteFavors hands the ids to the repository, whose answer reaches the view through
 * FavorsDeleteCallback. The activity clears view on destroy.
 */
package com.garrorex.yueya.user.myfavorates;

import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicFavor;
import com.garrorex.yueya.topic.TopicFavorRepository;
import com.garrorex.yueya.topic.TopicFavorRepositoryImpl;

import java.util.List;

public final class MyFavoratesPresenter {
    MyFavoratesView view;
    TopicFavorRepository favorStore;

    public MyFavoratesPresenter(MyFavoratesView view) {
        this.view = view;

        favorStore = new TopicFavorRepositoryImpl();
    }

    public final void loadFavorites() {
        if (view != null) {
            List<TopicFavor> favors;

            XApplication application = XApplication.getInstance();
            // Without an activated account the screen shows the empty state rather than running a
            // query.
            if (!application.hasActivatedAccount()) {
                favors = null;
            } else {
                String customerId = application.currentAccount.getCustomerId();
                favors = TopicFavor.find(TopicFavor.class, "customer_id = ?", customerId);
            }

            if (favors != null && favors.size() > 0) {
                view.showFavorites(favors);
            } else {
                view.showEmpty();
            }
        }
    }

    public final void deleteFavors(List<String> favorIds) {
        favorStore.removeFavors(favorIds, new FavorsDeleteCallback(this));
    }
}
