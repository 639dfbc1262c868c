/*
 * Handles the keyboard send action in the comment box: it checks the text, then either posts the
 * comment through the fragment's presenter or opens the sign-in dialog, and finally hides the
 * keyboard and logs an analytics event.
 */
package com.garrorex.yueya.topic.comment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.KeyboardUtils;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.sign.in.LoginDialogFragment;

final class CommentEditorActionListener implements TextView.OnEditorActionListener {
  final CommentFragment fragment;

  CommentEditorActionListener(CommentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    // Only the send action is consumed; every other action returns false, so the text view keeps
    // its default handling.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      String comment = fragment.commentInput.getText().toString();
      // Checks run in order (empty text, no topic, then characters StringUtils flags as invalid
      // XML), and the first that fails shows its message and ends the handling.
      if (TextUtils.isEmpty(comment)) {
        fragment.showError(R.string.comment_no_empty);
      } else if (fragment.topic == null) {
        fragment.showError(R.string.comment_fail);
      } else if (StringUtils.hasInvalidXmlChar(comment)) {
        fragment.showError(R.string.no_emoji);
      } else {
        if (CommentFragment.isLoggedIn()) {
          CommentPresenter presenter = fragment.presenter;
          String topicId = fragment.topic.getTopicId();
          String content = fragment.commentInput.getText().toString();
          // If onDestroy has already cleared the presenter's view, nothing is posted, though the
          // keyboard is still hidden and the event still logged.
          if (presenter.view != null) {
            presenter.poster.createComment(topicId, content, new CommentPresenterCallback(presenter));
          }
        } else {
          LoginDialogFragment dialogFragment = new LoginDialogFragment();
          dialogFragment.show(fragment.getChildFragmentManager(), "signin");
        }
        // Hiding the keyboard and tracking run after both a post and a sign-in prompt, but never
        // after a failed check.
        KeyboardUtils.hideKeyboard(fragment.getActivity(), fragment.commentInput);
        AnalyticsTracker.trackEventWithDetail("CardEvent", "Comment", "Click", fragment.topic.getTopicName());
      }
      handled = true;
      return handled;
    }
    return handled;
  }
}
