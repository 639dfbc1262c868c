/*
 * Bottom bar of the topic detail screen: a comment box plus a favorite toggle with its count. It
 * takes the topic from the host TopicDetailActivity in onCreate, leaves sending a comment to
 * CommentEditorActionListener and CommentPresenter, and leaves favorite changes to
 * TopicFavorPresenter, whose results return through the TopicFavorView and CommentCallback
 * methods. Both presenters hold this fragment as their view until onDestroy clears it.
 */
package com.garrorex.yueya.topic.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.bookapi.TopicFavorQuery;
import com.garrorex.yueya.entity.event.TopicFavorChangedEvent;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.sign.in.LoginDialogFragment;
import com.garrorex.yueya.topic.TopicFavorPresenter;
import com.garrorex.yueya.topic.TopicFavorView;
import com.garrorex.yueya.topic.detail.TopicDetailActivity;

import kale.bottomtab.view.RadioImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_comment)
public final class CommentFragment extends BaseFragment implements TopicFavorView, CommentCallback {

  @ViewInject(R.id.favor_count)
  private TextView favorCountView;
  @ViewInject(R.id.favor)
  private RadioImageView favorView;
  /**
   * Package-private so that CommentEditorActionListener can read the typed text.
   */
  @ViewInject(R.id.comment_input)
  EditText commentInput;
  /**
   * topic and presenter are package-private for the same listener; topic is null whenever the host
   * activity had none.
   */
  Topic topic;
  CommentPresenter presenter;
  private TopicFavorPresenter favorPresenter;
  /**
   * Nothing in this class loads the starting count, so favorCount stays 0 unless it is set from
   * outside before the toggle is drawn.
   */
  public int favorCount;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast throws ClassCastException if the host is anything other than a TopicDetailActivity.
    // topic may stay null, and later steps check for that.
    TopicDetailActivity activity = (TopicDetailActivity) getActivity();
    topic = activity.topic;
    presenter = new CommentPresenter(this);
    favorPresenter = new TopicFavorPresenter(this);
  }

  @Override
  public void onViewCreated(View v, Bundle b) {
    super.onViewCreated(v, b);
    // Disabling horizontal scrolling makes the text wrap, and the box then grows to at most four
    // lines.
    commentInput.setHorizontallyScrolling(false);
    commentInput.setMaxLines(4);
    commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
    if (topic != null) {
      // The starting toggle state comes from TopicFavorQuery by topic id; with no topic the toggle
      // keeps its layout default and the count is not drawn.
      if (TopicFavorQuery.isTopicFavored(topic.getTopicId())) {
        showFavored();
      } else {
        showUnfavored();
      }
    }
  }

  /**
   * xUtils binds this method to clicks on the favor view.
   */
  @Event({R.id.favor})
  private void onClick(View view) {
    switch (view.getId()) {
      case R.id.favor:
        if (topic == null)
          return;
        if (isLoggedIn()) {
          // The locally stored favorite state decides the action: a favored topic is removed by
          // its favor id, any other topic is added.
          if (TopicFavorQuery.isTopicFavored(topic.getTopicId())) {
            favorPresenter.removeFavor(TopicFavorPresenter.getFavorId(topic.getTopicId()));
          } else {
            favorPresenter.addFavor(topic.getTopicId());
          }
        } else {
          // Signed out, the checked state is inverted back, matching the way the failure callbacks
          // reset it, and no request is sent.
          favorView.setChecked(!favorView.isChecked());
          LoginDialogFragment dialogFragment = new LoginDialogFragment();
          dialogFragment.show(getChildFragmentManager(), "signin");
        }
        AnalyticsTracker
            .trackEventWithDetail("CardEvent", "Favorite", "Click", topic.getTopicName());
        break;
    }
  }

  private void showFavored() {
    favorView.setChecked(true);
    favorCountView.setText(StringUtils.formatCount(favorCount));
  }

  private void showUnfavored() {
    favorView.setChecked(false);
    favorCountView.setText(StringUtils.formatCount(favorCount));
  }

  /**
   * Static so the editor listener can call it without a fragment reference; true only when the
   * application has an activated account.
   */
  static boolean isLoggedIn() {
    return XApplication.getInstance().hasActivatedAccount();
  }

  @Override
  public void onFavorAdded() {
    // The count moves by one for each confirmed change, so 12 becomes 13 on add and returns to 12
    // on remove; the sticky event stays with EventBus for subscribers that register later.
    favorCount++;
    showFavored();
    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TopicFavorChangedEvent());
  }

  @Override
  public void onFavorAddFailed() {
    // A failed add unchecks the toggle and leaves the count as it was.
    favorView.setChecked(false);
  }

  @Override
  public void onFavorRemoved() {
    favorCount--;
    showUnfavored();
    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TopicFavorChangedEvent());
  }

  @Override
  public void onFavorRemoveFailed() {
    // A failed remove checks the toggle again and leaves the count as it was.
    favorView.setChecked(true);
  }

  @Override
  public void onCommentPosted() {
    // Clearing the text and asking the host to reload comments again assumes a TopicDetailActivity
    // host.
    commentInput.setText("");
    ((TopicDetailActivity) getActivity()).refreshComments();
  }

  @Override
  public void showError(int msgId) {
    com.basekit.android.util.ToastUtils.show(getActivity(), getString(msgId));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Nulling presenter.view makes CommentPresenterCallback and the editor listener skip this
    // fragment from now on.
    favorPresenter.view = null;
    presenter.view = null;
  }
}
