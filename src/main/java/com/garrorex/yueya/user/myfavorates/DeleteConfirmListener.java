/*
 * Positive-button handler of the delete confirmation: deletes the single favor it was built with,
 * or, when it was built with a null id, every id currently checked in the activity.
 */
package com.garrorex.yueya.user.myfavorates;

import java.util.ArrayList;
import java.util.List;

final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final String favorId;
    final MyFavoratesActivity activity;

    DeleteConfirmListener(MyFavoratesActivity activity, String favorId) {
        this.activity = activity;
        this.favorId = favorId;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();

        // A null id marks the batch delete started from the toolbar delete button.
        if (favorId != null) {
            List<String> favorIds = new ArrayList<>();
            favorIds.add(favorId);
            activity.presenter.deleteFavors(favorIds);
        } else {
            activity.presenter.deleteFavors(activity.checkedIds);
        }
    }
}
