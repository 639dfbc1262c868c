/*
 * Shows one topic, taken from saved state or the intent. It loads the topic detail, fills a header
 * and hands solutions, books and the favor count to three fragments. Comments load into a
 * RecyclerView whose first position is that header, with paging, likes and deletes going through
 * CommentListController; likes are fetched only for an activated account. The activity owns the
 * PlayerClient, lends it to BooksFragment through TopicDetailHost, and on play and pause updates
 * the play button and the book rows. onDestroy nulls both presenters' views, which lets requests
 * already in flight end without touching this screen.
 */
package com.garrorex.yueya.topic.detail;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.basekit.android.util.ToastUtils;
import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.KeyboardUtils;
import com.garrorex.common.util.StringUtils;
import com.garrorex.common.widget.DividerItemDecoration;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.common.widget.OnStatusClickListener;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.comment.Comment;
import com.garrorex.yueya.entity.comment.CommentLike;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.entity.topic.TopicDetail;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.player.PlaybackListener;
import com.garrorex.yueya.player.PlayerClient;
import com.garrorex.yueya.sign.in.LoginDialogFragment;
import com.garrorex.yueya.topic.comment.CommentFragment;
import com.garrorex.yueya.topic.comment.remote.CommentListController;
import com.garrorex.yueya.topic.comment.remote.CommentListView;
import com.garrorex.yueya.topic.comment.remote.RefreshCallbackListener;
import com.garrorex.yueya.topic.comment.remote.ToastErrorListener;
import com.garrorex.yueya.topic.comment.remote.LikedListListener;
import com.garrorex.yueya.topic.comment.remote.ToastErrorOnlyListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_topic_detail)
public class TopicDetailActivity extends BaseActivity implements
        OnStatusClickListener, PlaybackListener, CommentListView,
        TopicDetailHost, TopicDetailView, OnDeleteListener, OnLikeListener {

    public Topic topic;
    /**
     * Taken from playButton's drawable in onCreate, so the toplay view must hold an
     * AnimationDrawable.
     */
    AnimationDrawable playAnimation;
    private TopicDetailPresenter topicPresenter;
    CommentListController commentPresenter;
    CommentAdapter commentAdapter;
    LinearLayoutManager layoutManager;
    @ViewInject(R.id.toplay)
    ImageView playButton;
    private PlayerClient audioPlayer;
    private String playingVoiceId;
    @ViewInject(R.id.topic_status_view)
    private LoadStatusView statusView;
    @ViewInject(R.id.comment_recyclerview)
    private RecyclerView commentRecyclerView;
    @ViewInject(R.id.topic_name)
    private TextView topicNameView;
    private TextView promotionView;
    private TextView descriptionView;
    private LoadStatusView commentStatusView;
    private TextView commentCountView;
    private SolutionsFragment solutionsFragment;
    private BooksFragment booksFragment;
    private CommentFragment commentFragment;
    private View headerView;
    /**
     * Page of the last showComments call. Page 0 is the first page: it replaces the list, shows
     * the empty status and lets onLoadFinished show the failure status. A later page appends
     * instead.
     */
    private int loadedPage;
    /**
     * Written by onDelete and looked up by onCommentsChanged.
     */
    private Comment pendingComment;
    private Comment likedComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence so the topic survives recreation; onSaveInstanceState
        // stores it under the same key.
        if (savedInstanceState != null) {
            topic = savedInstanceState.getParcelable("topic");
        } else {
            topic = getIntent().getParcelableExtra("topic");
        }

        topicPresenter = new TopicDetailPresenter(this);
        commentPresenter = new CommentListController(this);
        // This activity is passed for both arguments; it implements PlaybackListener, whose onPlay
        // and onPause are below.
        audioPlayer = new PlayerClient(this, this);
        commentAdapter = new CommentAdapter(this);
        layoutManager = new LinearLayoutManager(this);

        statusView.setOnStatusClickListener(this);
        playAnimation = (AnimationDrawable) playButton.getDrawable();

        // Needed for onSigninCompleteEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        commentAdapter.likeListener = this;
        commentAdapter.deleteListener = this;
        commentRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this);
        // The divider is inset by the same offset on both sides.
        decoration.leftOffset = KeyboardUtils.getOffset();
        decoration.rightOffset = KeyboardUtils.getOffset();
        decoration.skipFirst = true;
        commentRecyclerView.addItemDecoration(decoration);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.setOnScrollListener(new DetailScrollListener(this));

        // The fragments are kept as fields because showDetail fills them before adding them.
        solutionsFragment = new SolutionsFragment();
        booksFragment = new BooksFragment();
        commentFragment = new CommentFragment();

        // Inflated with the list as its parent so layout params resolve, but not attached;
        // setHeader adds it to the adapter.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.header_topic_detail, commentRecyclerView, false);
        promotionView = (TextView) headerView
                .findViewById(R.id.topic_promotion);
        descriptionView = (TextView) headerView
                .findViewById(R.id.topic_description);
        commentStatusView = (LoadStatusView) headerView
                .findViewById(R.id.comment_status_view);
        commentCountView = (TextView) headerView.findViewById(R.id.comment_count);

        // topic must be non-null here, or this call throws.
        topicNameView.setText(topic.getTopicName());
        descriptionView.setText(topic.getDescription());

        commentAdapter.setHeader(headerView);
        // The comment status view stays hidden until refreshComments shows the loading state.
        commentStatusView.hideLayouts();
        commentStatusView.statusImage.setVisibility(View.GONE);
        commentStatusView.setOnStatusClickListener(this);

        loadTopicDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("topic", topic);
        super.onSaveInstanceState(outState);
    }

    /**
     * Used both at start and on retry from the main status view. The request is skipped once
     * onDestroy has nulled the view, but the loading status is still shown and the header hidden
     * until showDetail runs.
     */
    private void loadTopicDetail() {
        String topicId = topic.getTopicId();
        if (topicPresenter.view != null) {
            topicPresenter.repository.loadTopicDetail(topicId, new TopicDetailCallback(topicPresenter));
        }

        statusView.setStatus(LoadStatusView.STATUS_LOADING);
        headerView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoadFailed() {
        statusView.setStatus(LoadStatusView.STATUS_FAIL);
    }

    @Override
    public final void showDetail(TopicDetail topicDetail) {
        statusView.setStatus(LoadStatusView.STATUS_GONE);
        headerView.setVisibility(View.VISIBLE);

        descriptionView.setText(topicDetail.getDescription());
        promotionView.setText(topicDetail.getPromotion());
        List<String> solutions = topicDetail.getSolutions();
        // A null list leaves the fragment's previous value in place, so a later reload cannot
        // clear it.
        if (solutions != null) {
            solutionsFragment.solutions = solutions;
        }
        List<Book> books = topicDetail.getBooks();
        if (books != null) {
            booksFragment.books = books;
        }
        commentFragment.favorCount = topicDetail.getFavorCount();

        // replace() lets a repeated showDetail swap in the same instances. commitAllowingStateLoss
        // avoids the exception a plain commit throws if the result arrives after the state is
        // saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.solutions_content, solutionsFragment);
        transaction.replace(R.id.books_content, booksFragment);
        transaction.replace(R.id.comment_content, commentFragment);
        transaction.commitAllowingStateLoss();

        // Comments load only after the detail has succeeded.
        refreshComments();
    }

    public final void refreshComments() {
        // The adapter is cleared before the request, so old comments disappear even if the load
        // fails.
        commentAdapter.clear();
        commentPresenter.loadComments(topic.getTopicId(), false);

        commentStatusView.setStatus(LoadStatusView.STATUS_LOADING);
    }

    private void fetchCommentLikes(List<Comment> comments) {
        // Collects ids only from the comments passed in, so each page asks just for its own likes.
        List<String> ids = new ArrayList<>();
        for (Comment comment : comments) {
            ids.add(comment.getCommentId());
        }
        commentPresenter.service.fetchLikedComments(ids, new LikedListListener(commentPresenter));
    }

    @Override
    public final void showComments(List<Comment> comments, int page) {
        commentStatusView.setStatus(LoadStatusView.STATUS_GONE);

        loadedPage = page;
        // For example, page 0 with 10 comments sets 10; page 1 with 10 appends them, giving 20
        // items and a count of "20". An empty later page changes nothing.
        if (comments.size() > 0) {
            if (loadedPage > 0) {
                commentAdapter.addItems(comments);
            } else {
                commentAdapter.setItems(comments);
            }
            // The count shown is the number of loaded items, not a server total.
            commentCountView.setText(StringUtils.positiveIntToString(commentAdapter
                    .items.size()));

            if (XApplication.getInstance().hasActivatedAccount()) {
                fetchCommentLikes(comments);
            }
        } else {
            if (loadedPage == 0) {
                commentStatusView.setStatus(LoadStatusView.STATUS_EMPTY);
            }
        }
    }

    @Override
    public final void showLikedComments(List<CommentLike> likes) {
        // Comments with no matching like keep their current value. Each matched like is removed
        // from the list so later comments scan fewer; the break right after the removal exits the
        // for-each before the next step would throw ConcurrentModificationException.
        for (Comment comment : (List<Comment>) commentAdapter.items) {
            for (CommentLike like : likes) {
                if (comment.getCommentId().equals(like.getCommentId())) {
                    comment.setLiked(like.getLiked());
                    likes.remove(like);
                    break;
                }
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCommentsChanged() {
        // The items index becomes an adapter position when a header exists; for example, items
        // index 2 becomes position 3.
        int index = commentAdapter.items.indexOf(pendingComment);
        if (commentAdapter.header == null) {
            commentAdapter.removeItem(index);
        } else {
            // the header takes the first adapter position
            index++;
            commentAdapter.removeItem(index);
        }
        commentCountView.setText(StringUtils.positiveIntToString(commentAdapter
                .items.size()));

        // Shows the empty status once the last loaded comment has been removed.
        if (commentAdapter.items != null && commentAdapter.items.size() <= 0) {
            commentStatusView.setStatus(LoadStatusView.STATUS_EMPTY);
        }
    }

    @Override
    public final void onLoadFinished() {
        // Only a first-page load, page 0, switches the comment area to the failure status.
        if (loadedPage == 0) {
            commentStatusView.setStatus(LoadStatusView.STATUS_FAIL);
        }
    }

    @Override
    public final void showError(int msgId) {
        ToastUtils.show(this, getString(msgId));
    }

    /**
     * Bound by the xUtils Event annotation to the play and back views.
     */
    @Event({R.id.toplay, R.id.back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.toplay: // 播放
                Navigator.openPlayer(this);
                if (topic != null) {
                    AnalyticsTracker.trackEventWithDetail(
                            "CardEvent",
                            "AudioPlay",
                            "Click",
                            topic.getTopicName());
                }
                break;
            case R.id.back: // 返回
                // finish() does not clear the fields, so the tracking below can still read topic.
                finish();
                if (topic != null) {
                    AnalyticsTracker.trackEventWithDetail(
                            "CardEvent",
                            "Back",
                            "Click",
                            topic.getTopicName());
                }
                break;
        }
    }

    @Override
    public void onStatusClick(View v, int status) {
        if (statusView.getStatus() == LoadStatusView.STATUS_GONE) {
            refreshComments();
        } else {
            loadTopicDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // The topic is posted before unregistering. Nulling the views below makes
        // TopicDetailCallback and the request guards in this class skip late results.
        super.onDestroy();
        EventBus.getDefault().post(topic);
        EventBus.getDefault().unregister(this);

        audioPlayer.release();
        topicPresenter.view = null;
        commentPresenter.view = null;
    }

    @Override
    public final void onLike(final Comment comment) {
        boolean loggedIn = true;
        likedComment = comment;
        // Without an activated account a login dialog opens and the like state is not changed.
        if (!XApplication.getInstance().hasActivatedAccount()) {
            loggedIn = false;
            LoginDialogFragment dialogFragment = new LoginDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), "signin");
        }

        if (loggedIn) {
            // A liked value of 1 toggles the like off; any other value toggles it on. The row
            // updates at once, even when the request is skipped because the view is null.
            if (comment.getLiked() == 1) {
                String commentId = comment.getCommentId();
                if (commentPresenter.view != null) {
                    commentPresenter.service.unlikeComment(commentId,
                            new ToastErrorOnlyListener(commentPresenter));
                }
                commentAdapter.updateLike(comment, 0);
            } else {
                String commentId = comment.getCommentId();
                if (commentPresenter.view != null) {
                    commentPresenter.service.likeComment(commentId,
                            new ToastErrorListener(commentPresenter));
                }
                commentAdapter.updateLike(comment, 1);
            }
        } else {
            // Redraws the list, so the tapped row shows its unchanged like state.
            commentAdapter.notifyDataSetChanged();
        }
        // Tracking runs whether or not the user is logged in.
        if (topic != null) {
            AnalyticsTracker.trackEventWithDetail(
                    "CardEvent",
                    "Like",
                    "Click",
                    topic.getTopicName());
        }
    }

    @Override
    public final void onDelete(Comment comment) {
        // Kept so onCommentsChanged can find and remove the comment; the list is not changed here.
        pendingComment = comment;
        // Nothing is removed unless the delete request is actually sent.
        String commentId = comment.getCommentId();
        if (commentPresenter.view != null) {
            commentPresenter.service.deleteComment(commentId,
                    new RefreshCallbackListener(commentPresenter));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigninCompleteEvent(AccountUser user) {
        List<Comment> items = commentAdapter.items;
        if (items.size() > 0) {
            fetchCommentLikes(items);
        }
    }

    @Override
    public final void onPlay(String voiceId) {
        playButton.setVisibility(View.VISIBLE);
        // The animation is started by a task posted 200 ms later, after the button becomes
        // visible.
        playButton.postDelayed(new StartAnimationTask(this), 200);

        // The field serves BooksFragment instances attaching later through getPlayingVoiceId; the
        // adapter update covers rows already shown. The adapter is null until BooksFragment's
        // onCreate has run.
        playingVoiceId = voiceId;
        if (booksFragment != null && booksFragment.bookAdapter != null) {
            booksFragment.bookAdapter.playingVoiceId = voiceId;
            booksFragment.bookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPause(String voiceId) {
        playButton.postDelayed(new StopAnimationTask(this), 200);
        if (null == voiceId) {
            // The button is hidden only when no voice id is given, but the playing id is cleared
            // in every case, so no book row stays checked.
            playButton.setVisibility(View.INVISIBLE);
        }

        playingVoiceId = null;
        if (booksFragment != null && booksFragment.bookAdapter != null) {
            booksFragment.bookAdapter.playingVoiceId = null;
            booksFragment.bookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final PlayerClient getAudioPlayer() {
        return audioPlayer;
    }

    @Override
    public final String getPlayingVoiceId() {
        return playingVoiceId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen tracking runs on every resume, not only the first.
        if (topic != null) {
            AnalyticsTracker.trackScreenWithSuffix(
                    "CardPage",
                    topic.getTopicName());
        }
    }

}
