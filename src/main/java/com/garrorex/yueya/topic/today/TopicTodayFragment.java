/*
 * Home screen that shows today's topics as a horizontal pager of cards and drives favors,
 * navigation and a play button. onCreate builds the presenters, adapter and player client and
 * registers for EventBus. onViewCreated wires the views and starts the first load. Load results
 * come back through the TopicTodayView methods, and favor taps go to favorPresenter, whose result
 * callbacks update the card at currentPosition. EventBus events for topics, sign-in and logout
 * reload the list, and onDestroy unregisters and detaches the presenters.
 */
package com.garrorex.yueya.topic.today;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.basekit.android.util.ToastUtils;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.base.OnItemClickListener;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.common.widget.OnStatusClickListener;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.bookapi.TopicFavorQuery;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.event.TopicFavorChangedEvent;
import com.garrorex.yueya.entity.event.LogoutEvent;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.player.PlaybackListener;
import com.garrorex.yueya.player.PlayerClient;
import com.garrorex.yueya.sign.in.LoginDialogFragment;
import com.garrorex.yueya.topic.TopicFavorPresenter;
import com.garrorex.yueya.topic.TopicFavorView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_topic_today)
public final class TopicTodayFragment extends BaseFragment implements
        OnItemClickListener<Topic>,
        OnStatusClickListener, PlaybackListener, TopicFavorView, TopicTodayView, OnBookClickListener,
        OnFavorClickListener {

    @ViewInject(R.id.topictoday_loadview)
    LoadStatusView loadStatusView;
    @ViewInject(R.id.toplay)
    ImageView playButton;
    /**
     * Set from the play button's drawable in onViewCreated and read by the start and stop
     * runnables.
     */
    AnimationDrawable animation;
    @ViewInject(R.id.recyclerview_pager)
    private RecyclerViewPager pager;
    private TopicTodayPresenter presenter;
    private TopicFavorPresenter favorPresenter;
    private TopicTodayAdapter adapter;
    private PlayerClient audioPlayer;
    /**
     * The card position of the last favor request. A single slot, so a later tap replaces it
     * before an earlier result arrives.
     */
    private int currentPosition;
    /**
     * Tracked so onResume skips screen tracking while the fragment is hidden.
     */
    private boolean hidden;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new TopicTodayPresenter(this);
        favorPresenter = new TopicFavorPresenter(this);

        adapter = new TopicTodayAdapter(getActivity());
        // Both listeners are set before any card can be bound, because the favor click handlers
        // call favorListener without checking it.
        adapter.favorListener = this;
        adapter.bookListener = this;

        audioPlayer = new PlayerClient(getActivity(), this);

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadStatusView.setStatus(LoadStatusView.STATUS_LOADING);
        loadStatusView.setOnStatusClickListener(this);

        // The play button's image must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) playButton.getDrawable();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);
        pager.setLayoutManager(mLayoutManager);
        pager.setHasFixedSize(true);
        pager.setSinglePageFling(true);
        pager.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshTopics();
    }

    /**
     * Goes to the source directly through the presenter's fields. Once onDestroy has cleared
     * presenter.view, no request is made.
     */
    private void refreshTopics() {
        if (presenter.view != null) {
            presenter.source.loadTopics(new TopicTodayLoadCallback(presenter));
        }
    }

    @Override
    public void showTopics(List<Topic> topics) {
        // A null or empty list shows the empty status in place of the pager.
        if (topics != null && topics.size() > 0) {
            loadStatusView.setStatus(LoadStatusView.STATUS_GONE);
            adapter.setItems(topics);
        } else {
            loadStatusView.setStatus(LoadStatusView.STATUS_EMPTY);
        }
    }

    @Override
    public void showLoadFailed() {
        // A failed refresh while cards are already shown keeps them on screen, and only the toast
        // from showError appears.
        if (adapter.getItemCount() <= 0) {
            loadStatusView.setStatus(LoadStatusView.STATUS_FAIL);
        }
    }

    @Override
    public void onFavorAdded() {
        // Adjusts the count of the card the favor was requested from. The event is posted sticky,
        // so EventBus keeps it for subscribers that register later.
        adapter.updateFavorCount(currentPosition, true);
        EventBus.getDefault().postSticky(new TopicFavorChangedEvent());
    }

    @Override
    public void onFavorRemoved() {
        adapter.updateFavorCount(currentPosition, false);
        EventBus.getDefault().postSticky(new TopicFavorChangedEvent());
    }

    @Override
    public void onFavorAddFailed() {
        // Rebinding the card returns its toggle to the state stored in TopicFavorQuery, undoing
        // the tap the user made.
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void onFavorRemoveFailed() {
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void showError(int msgId) {
        ToastUtils.show(getActivity(), getString(msgId));
    }

    /**
     * xUtils binds this method as the click handler for both the play button and the history
     * button.
     */
    @Event({R.id.toplay, R.id.history})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.toplay:
                Navigator.openPlayer(getContext());
                AnalyticsTracker.trackEvent("HomeEvent", "AudioPlay", "Click");
                break;
            case R.id.history:
                Navigator.openTopicHistory(getContext());
                AnalyticsTracker.trackEvent("HomeEvent", "History", "Click");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Topic topic) {
        // Topics without an id are ignored, because the detail screen is opened by topic.
        if (topic != null && topic.getTopicId() != null) {
            Navigator.openTopicDetail(getActivity(), topic);
            AnalyticsTracker.trackEventWithDetail("HomeEvent", "Detail", "Click", topic.getTopicName());
        }
    }

    @Override
    public void onFavorClick(int position, Topic topic) {
        boolean hasLogined = XApplication.getInstance().hasActivatedAccount();
        if (hasLogined) {
            // Saved before the request, so onFavorAdded and the other result callbacks know which
            // card to update.
            currentPosition = position;
            if (TopicFavorQuery.isTopicFavored(topic.getTopicId())) {
                // Favored topics are removed by their favor id, which is looked up from the topic
                // id, and all other topics are added by topic id.
                favorPresenter.removeFavor(TopicFavorPresenter.getFavorId(topic.getTopicId()));
            } else {
                favorPresenter.addFavor(topic.getTopicId());
            }
        } else {
            // When not signed in, the card is rebound so its toggle is reset, and a login dialog
            // is shown with the tag "signin".
            adapter.notifyItemChanged(position);
            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.show(getChildFragmentManager(), "signin");
        }
        // The click is tracked whether or not the user is signed in.
        if (topic != null)
            AnalyticsTracker.trackEventWithDetail("HomeEvent", "Favorite", "Click", topic.getTopicName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking is skipped when resuming while hidden, because onHiddenChanged tracks it
        // when the fragment becomes visible.
        if(!hidden) {
            AnalyticsTracker.trackScreen("HomePage");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if(!hidden) {
            AnalyticsTracker.trackScreen("HomePage");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // With the view cleared, TopicTodayLoadCallback drops any result that arrives late, and
        // refreshTopics makes no new requests.
        presenter.view = null;
        audioPlayer.release();
        favorPresenter.view = null;
    }

    /**
     * Each of these three handlers reloads the list on the main thread: a Topic event, a sign-in
     * event carrying an AccountUser, and a logout event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavorEvent(Topic myEvent) {
        refreshTopics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigninCompleteEvent(AccountUser event) {
        refreshTopics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        refreshTopics();
    }

    @Override
    public void onStatusClick(View v, int status) {
        // Tapping the status view shows loading again and retries the load.
        loadStatusView.setStatus(LoadStatusView.STATUS_LOADING);
        refreshTopics();
    }

    @Override
    public void onBookClick(View view, Book book) {
        if (book != null) {
            Navigator.openBookDetail(getActivity(), book);
        }
    }

    @Override
    public void onPlay(String id) {
        playButton.setVisibility(View.VISIBLE);
        // The button is shown at once, and the animation starts 200 ms later on the button's
        // message queue.
        playButton.postDelayed(new StartAnimationRunnable(this), 200);
    }

    @Override
    public void onPause(String id) {
        playButton.postDelayed(new StopAnimationRunnable(this), 200);
        // The animation stops after the same 200 ms delay. The button is hidden only when no id is
        // given.
        if (id == null) {
            playButton.setVisibility(View.INVISIBLE);
        }
    }
}
