/*
 * Screen listing the signed-in user's favorite topics, with a normal mode where rows open topics
 * and an edit mode for multi-select deletion. It acts as the view for MyFavoratesPresenter, which
 * fills the favors list through showFavorites or showEmpty. Rows read editMode and checkedIds from
 * here when bound, so changes to these made outside a row call notifyDataSetChanged to rebind.
 * Edit mode is entered from the row menu and left through exitEditMode; deletions run through
 * confirmDelete, DeleteConfirmListener and the presenter, and come back in onDeleteSuccess.
 */
package com.garrorex.yueya.user.myfavorates;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.StringUtils;
import com.garrorex.common.widget.DividerItemDecoration;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.event.TopicFavorChangedEvent;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.entity.topic.TopicFavor;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_myfavorates)
public class MyFavoratesActivity extends BaseActivity implements MyFavoratesView {
    @ViewInject(R.id.myfavorates_statusview)
    LoadStatusView statusView;
    @ViewInject(R.id.myfavorates_recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.cancle)
    TextView cancelButton;
    @ViewInject(R.id.checkall)
    TextView checkAllButton;
    @ViewInject(R.id.v_nav_back)
    ImageView backButton;
    @ViewInject(R.id.delete)
    TextView deleteButton;
    @ViewInject(R.id.edit_tips)
    TextView editTips;

    MyFavoratesAdapter adapter;
    private LinearLayoutManager layoutManager;
    List<TopicFavor> favors;
    boolean editMode;
    MyFavoratesPresenter presenter;

    /**
     * Favor ids selected in edit mode; the code that adds to it avoids duplicates, and the list
     * itself is handed to deleteFavors for a batch delete.
     */
    List<String> checkedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusView.hideLayouts();

        checkedIds = new ArrayList<>();

        favors = new ArrayList<>();
        adapter = new MyFavoratesAdapter(this, favors);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(adapter);

        presenter = new MyFavoratesPresenter(this);

        // Shows the locally stored favorites right away; the repository load on the next line
        // calls showFavorites or showEmpty again through FavorsLoadCallback when it finishes.
        presenter.loadFavorites();

        presenter.favorStore.loadFavorites(new FavorsLoadCallback(presenter));
    }

    @Event({R.id.v_nav_back, R.id.toplay, R.id.cancle, R.id.checkall, R.id.delete})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back:
                finish();
                AnalyticsTracker.trackEvent("MyFavoriteEvent", "Back", "Click");
                break;
            case R.id.toplay:
                AnalyticsTracker.trackEvent("MyFavoriteEvent", "AudioPlay", "Click");
                break;
            case R.id.cancle:
                exitEditMode();
                break;
            case R.id.checkall:
                // The button's current label decides the action: the check-all label adds every
                // loaded favor id, otherwise the selection is cleared. Example: 3 favors with 1
                // checked under the check-all label adds the other 2 ids, leaving 3, and the label
                // becomes uncheck-all.
                String checkAllText = checkAllButton.getText().toString();
                if (checkAllText.equals(getString(R.string.check_all))) {
                    if (favors != null) {
                        for (TopicFavor favor : favors) {
                            if (!checkedIds.contains(favor.getFavorId())) {
                                checkedIds.add(favor.getFavorId());
                            }
                        }
                    }
                    checkAllButton.setText(getString(R.string.uncheck_all));
                } else {
                    checkedIds.clear();
                    checkAllButton.setText(getString(R.string.check_all));
                }
                adapter.notifyDataSetChanged();
                updateDeleteButton();

                break;
            case R.id.delete:
                // An empty selection shows a message instead of opening the confirmation dialog.
                if (checkedIds.size() > 0) {
                    confirmDelete(null);
                } else {
                    showError(R.string.check_atleast_one);
                }
                break;
            default:
        }
    }

    /**
     * Shows the plain delete label when nothing is checked, or the label followed by the count as
     * formatted by wrapFullWidthParens, for example with 2 checked ids.
     */
    final void updateDeleteButton() {
        int count = checkedIds.size();
        if (count > 0) {
            String text = getString(R.string.delete) + StringUtils.wrapFullWidthParens(count);
            deleteButton.setText(text);
        } else {
            deleteButton.setText(getString(R.string.delete));
        }
    }

    // view of MyFavoratesView

    @Override
    public final void showFavorites(List<TopicFavor> favors) {
        // The adapter was built over this list object, so the list is refilled in place rather
        // than replaced.
        this.favors.clear();
        this.favors.addAll(favors);
        adapter.notifyDataSetChanged();
        statusView.setStatus(LoadStatusView.STATUS_GONE);
        editTips.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showEmpty() {
        this.favors.clear();
        adapter.notifyDataSetChanged();
        statusView.setStatus(LoadStatusView.STATUS_EMPTY);
        editTips.setVisibility(View.GONE);
    }

    @Override
    public final void onDeleteSuccess() {
        // Leaves edit mode, drops the now-deleted ids, reloads the local list, and posts a sticky
        // TopicFavorChangedEvent plus a plain Topic event on the default EventBus for any
        // subscribers.
        exitEditMode();
        checkedIds.clear();

        presenter.loadFavorites();
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TopicFavorChangedEvent());
        org.greenrobot.eventbus.EventBus.getDefault().post(new Topic());
    }

    @Override
    public final void showError(int msgId) {
        com.basekit.android.util.ToastUtils.show(this, getString(msgId));
    }

    // support methods

    void confirmDelete(String favorId) {
        // A null favorId means delete all checked ids, otherwise only that favor; the negative
        // button just dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除吗？");
        builder.setPositiveButton(getString(R.string.OK), new DeleteConfirmListener(this, favorId));
        builder.setNegativeButton(getString(R.string.cancle), new CancelDialogListener(this));
        builder.show();
    }

    private void exitEditMode() {
        // Only view state changes here; checkedIds is left as it is, so callers that need a fresh
        // selection clear it themselves, as onDeleteSuccess does and as entering edit mode does.
        editMode = false;

        adapter.notifyDataSetChanged();

        checkAllButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        backButton.setVisibility(View.VISIBLE);
        editTips.setVisibility(View.VISIBLE);
    }

// android life cycle

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the view makes presenter.loadFavorites and both repository callbacks skip any
        // UI work that arrives after the screen is gone.
        presenter.view = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("FavoritePage");
    }
}
