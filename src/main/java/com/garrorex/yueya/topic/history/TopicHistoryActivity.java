/*
 * Shows topic history as a paged list with pull-to-refresh, favor toggles and a playback
 * indicator. Loading goes through TopicHistoryPresenter; this activity and its listeners set the
 * presenter's page to 0 before each fresh load. Results come back through the TopicHistoryView
 * methods: page 0 replaces the list and later pages append. Favor changes call the presenter's
 * topicService, and a success posts an EventBus event that onFavorEvent here receives, reloading
 * from page 0. onDestroy clears presenter.view so results that arrive late are dropped.
 */
package com.garrorex.yueya.topic.history;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.base.OnItemClickListener;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.widget.DividerItemDecoration;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.common.widget.OnStatusClickListener;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.entity.topic.TopicFavor;
import com.garrorex.yueya.player.PlaybackListener;
import com.garrorex.yueya.player.PlayerClient;
import com.garrorex.yueya.sign.in.LoginDialogFragment;
import com.garrorex.yueya.topic.TopicFavorChangeListener;
import com.garrorex.yueya.topic.TopicListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 历史岛的 Activity
 *
 */
@ContentView(R.layout.activity_topic_history)
public class TopicHistoryActivity extends BaseActivity implements OnItemClickListener<Topic>,
        OnStatusClickListener, PlaybackListener, TopicHistoryView, TopicFavorChangeListener {

    @ViewInject(R.id.swipe_refresh)
    private SwipeRefreshLayout swipeRefresh;

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;

    @ViewInject(R.id.status_view)
    private LoadStatusView statusView;

    /**
     * Its drawable also supplies playIconAnimation, so it must be an AnimationDrawable or the cast
     * in onCreate throws.
     */
    @ViewInject(R.id.toplay)
    ImageView topPlayIcon;

    /**
     * Shared with HistoryRefreshListener and HistoryScrollListener, which read and reset its page
     * field.
     */
    TopicHistoryPresenter presenter;

    TopicListAdapter adapter;

    /**
     * Started and stopped only through the posted animation tasks.
     */
    AnimationDrawable playIconAnimation;

    /**
     * HistoryScrollListener reads the last visible position from it.
     */
    LinearLayoutManager layoutManager;

    private PlayerClient audioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new TopicHistoryPresenter(this);
        // Starting at page 0 makes the first result replace the list and show the empty status if
        // it holds no topics.
        presenter.page = 0;

        audioPlayer = new PlayerClient(this, this);

        playIconAnimation = (AnimationDrawable) this.topPlayIcon
                .getDrawable();

        swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Sets the spinner's pull end offset to 24dp, converted to pixels for the screen density,
        // e.g. 48 px at density 2.0.
        swipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        adapter = new TopicListAdapter(this);
        // The adapter reports favor toggles back through onTopicFavorChanged.
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        swipeRefresh.setOnRefreshListener(new HistoryRefreshListener(this));
        // setOnScrollListener replaces any listener set earlier instead of adding one.
        recyclerView.setOnScrollListener(new HistoryScrollListener(this));

        // The loading status stays until onPageLoaded or onPageFailed changes it.
        statusView.setStatus(LoadStatusView.STATUS_LOADING);
        statusView.setOnStatusClickListener(this);

        presenter.loadNextPage();

        // Subscribes onFavorEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void showMessage(int msgId) {
        com.basekit.android.util.ToastUtils.show(this, getString(msgId));
    }

    @Override
    public final void onFavorAdded() {
        // The empty Topic only signals a change: onFavorEvent ignores its contents and reloads
        // page 0.
        EventBus.getDefault().post(new Topic());
    }

    @Override
    public final void onFavorRemoved() {
        EventBus.getDefault().post(new Topic());
    }

    @Override
    public final void onFavorAddFailed() {
        // Redraws every row from the adapter's data after a failed add.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFavorRemoveFailed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPageLoaded(ArrayList<Topic> topics, int page) {
        // The status is cleared before the empty check below, so an empty first page ends on the
        // empty status.
        statusView.setStatus(LoadStatusView.STATUS_GONE);
        // Later pages only append; page 0 results come from the first load, a refresh, a retry or
        // a favor event, so only they end the refresh spinner.
        if (page > 0) {
            adapter.addItems(topics);
        } else {
            if (topics.size() <= 0) {
                statusView.setStatus(LoadStatusView.STATUS_EMPTY);
            }
            this.swipeRefresh.setRefreshing(false);
            adapter.setItems(topics);
        }
    }

    @Override
    public final void onNoMore() {
        showMessage(R.string.already_last_page);
    }

    @Override
    public final void onPageFailed(int errorCode, int page) {
        this.swipeRefresh.setRefreshing(false);
        // The failure status covers the screen only when no rows are shown; otherwise the list
        // stays and the callback's message is the only notice.
        if (adapter.getItemCount() <= 0) {
            statusView.setStatus(LoadStatusView.STATUS_FAIL);
        }
    }

    @Event({R.id.toplay, R.id.back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.toplay:
                Navigator.openPlayer(this);
                AnalyticsTracker.trackEvent("CardHistoryEvent", "AudioPlay", "Click");
                break;
            case R.id.back:
                this.finish();
                AnalyticsTracker.trackEvent("CardHistoryEvent", "Back", "Click");
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position, Topic item) {
        Navigator.openTopicDetail(this, item);
        // Only the tracking call needs the item, for the topic name.
        if (item != null) {
            AnalyticsTracker.trackEventWithDetail("CardHistoryEvent", "CardContent", "Click",
                    item.getTopicName());
        }
    }

    @Override
    public void onStatusClick(View view, int status) {
        // Resets to page 0 so the result replaces the list, and shows the loading status while the
        // request runs.
        presenter.page = 0;
        presenter.loadNextPage();
        statusView.setStatus(LoadStatusView.STATUS_LOADING);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        audioPlayer.release();
        // Every history callback checks view for null, so clearing it turns any reply still in
        // flight into a no-op.
        presenter.view = null;
    }

    /**
     * Delivered on the main thread; any posted Topic, including the empty one from onFavorAdded or
     * onFavorRemoved, reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavorEvent(Topic topic) {
        presenter.page = 0;
        presenter.loadNextPage();
    }

    @Override
    public final void onPlay(String voiceId) {
        topPlayIcon.setVisibility(View.VISIBLE);
        // Shows the icon at once and starts its animation 200 ms later through a posted task.
        topPlayIcon.postDelayed(new HistoryStartAnimationTask(this), 200);
    }

    @Override
    public final void onPause(String voiceId) {
        topPlayIcon.postDelayed(new HistoryStopAnimationTask(this), 200);
        // A null voiceId hides the icon; a non-null one leaves it visible with its animation
        // stopped.
        if (voiceId == null) {
            topPlayIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onTopicFavorChanged(Topic topic, TopicFavor favor, boolean isFavor) {
        // Without an activated account no request is sent; the rows are redrawn from the adapter's
        // data and a sign-in dialog opens.
        if (!XApplication.getInstance().hasActivatedAccount()) {
            adapter.notifyDataSetChanged();
            new LoginDialogFragment().show(getSupportFragmentManager(), "signin");
        } else {
            // Adding needs the topic's id, while removing needs the favor's id, sent as a
            // one-element list.
            if (isFavor) {
                if (topic != null) {
                    String topicId = topic.getTopicId();
                    // Skips the request once the activity is destroyed and the view is cleared.
                    if (presenter.view != null) {
                        presenter.topicService.addFavor(topicId, new TopicFavorCallback(presenter));
                    }
                }
            } else {
                if (favor != null) {
                    String favorId = favor.getFavorId();
                    if (presenter.view != null) {
                        List<String> favorIds = new ArrayList<>();
                        favorIds.add(favorId);
                        presenter.topicService.removeFavors(favorIds, new FavorIdsCallback(presenter));
                    }
                }
            }
            // Tracked for both add and remove whenever a topic is given.
            if (topic != null) {
                AnalyticsTracker.trackEventWithDetail("CardHistoryEvent", "Favorite", "Click",
                        topic.getTopicName());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen each time it comes to the front, not just when it is created.
        AnalyticsTracker.trackScreen("HistoryPage");
    }
}
