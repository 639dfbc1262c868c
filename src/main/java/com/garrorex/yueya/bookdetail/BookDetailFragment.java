/*
 * Book detail page that shows a book's header (cover, name, author, publisher, tags, play count),
 * a shelf button, a play status icon and two child tabs, a voice list and a details pane. Each
 * instance creates one BookPagePresenter and one PlayerClient and publishes them in static fields.
 * The presenter fills the header and children through the BookPageCallback methods. The player
 * calls onPlay and onPause, which drive the icon animation and the selected row.
 */
package com.garrorex.yueya.bookdetail;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.common.widget.DrawableTextView;
import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.voice.Voice;
import com.garrorex.yueya.player.PlaybackListener;
import com.garrorex.yueya.player.PlayerClient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_book_detail)
public class BookDetailFragment extends BaseFragment implements
        BookPageCallback, PlaybackListener {
    /**
     * Static so child fragments, row listeners and status listeners can reach the presenter and
     * player. Each instance puts in its own on create and resume, and clears them at destroy.
     */
    static BookPagePresenter presenter;
    /**
     * Kept per instance so onResume can put this page's presenter back into the static field and
     * onDestroy can tell whether the static field still points at it.
     */
    private BookPagePresenter pagePresenter;
    private PlayerClient pagePlayer;

    @ViewInject(R.id.v_nav_title)
    private TextView navTitle;
    @ViewInject(R.id.rg_tabIndicator)
    private RadioGroup tabIndicator;
    private ProgressDialog progressDialog;
    private VoiceListFragment voiceListFragment;
    private BookExtFragment detailFragment;

    /**
     * Tag of the child that was showing when the state was saved; on restore, children with any
     * other tag are hidden.
     */
    private String savedFragmentTag;
    static PlayerClient playerManager;
    /**
     * Taken from the play status image in onViewCreated; the start and stop tasks run it.
     */
    AnimationDrawable playAnimation;

    @ViewInject(R.id.iv_bookCover)
    private ImageView coverView;
    @ViewInject(R.id.tv_bookName)
    private TextView bookNameView;
    @ViewInject(R.id.tv_bookAuthor)
    private TextView authorView;
    @ViewInject(R.id.tv_publish)
    private TextView publishView;
    @ViewInject(R.id.dtv_playCount)
    private DrawableTextView playCountView;
    @ViewInject(R.id.ll_tagContainer)
    private LinearLayout tagContainer;
    @ViewInject(R.id.tv_addToShelf)
    private TextView addToShelfView;
    @ViewInject(R.id.iv_playStatus)
    private ImageView playStatusView;

    @Override
    public final void onCreate(@Nullable Bundle arguments) {
        super.onCreate(arguments);

        // Each new instance takes over both static fields here, so a page opened on top of another
        // replaces them until the earlier page resumes.
        BookDetailFragment.presenter = pagePresenter = new BookPagePresenter(
                BookDetailFragment.this);
        BookDetailFragment.playerManager = pagePlayer = new PlayerClient(getContext(),
                BookDetailFragment.this);
        // The presenter receives the fragment's arguments, not the saved state passed to this
        // method.
        BookDetailFragment.presenter.onCreate(this.getArguments());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the play status image's drawable to be an AnimationDrawable.
        playAnimation = (AnimationDrawable) playStatusView
                .getDrawable();

        // After recreation the child fragments already exist in the child manager, so they are
        // found instead of added again. Each child whose tag differs from the saved one is hidden,
        // and a tab whose child is not found gets a fresh instance.
        if (savedInstanceState != null) {
            String savedTag = savedInstanceState
                    .getString("saved_fragment_tag");
            List<Fragment> frgs = getChildFragmentManager().getFragments();
            for (Fragment f : frgs) {
                if (!f.getTag().equals(savedTag)) {
                    getChildFragmentManager().beginTransaction().hide(f).commit();
                }

                if (f instanceof VoiceListFragment) {
                    voiceListFragment = (VoiceListFragment) f;
                }
                if (f instanceof BookExtFragment) {
                    detailFragment = (BookExtFragment) f;
                }
            }

            savedFragmentTag = savedTag;
            if (voiceListFragment == null)
                voiceListFragment = new VoiceListFragment();
            if (detailFragment == null)
                detailFragment = new BookExtFragment();
        } else {
            detailFragment = new BookExtFragment();
            voiceListFragment = new VoiceListFragment();
            // A fresh page adds only the voice list; the details child is added the first time its
            // tab is chosen.
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragmentContainer, voiceListFragment,
                    "2131624204").commit();
            // add has already set the given tag on the fragment, so it can be read here even
            // though the commit runs later.
            savedFragmentTag = voiceListFragment.getTag();
        }

        // Loading starts on every view creation, including after recreation.
        BookDetailFragment.presenter.loadBook();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("saved_fragment_tag", savedFragmentTag);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Every instance releases its player and detaches its presenter, before the static check
        // below.
        pagePlayer.release();
        pagePresenter.detachView();

        // A page opened since then keeps its own.
        if (presenter != pagePresenter)
            return;
        playerManager = null;
        presenter = null;
    }

    @Event(value = { R.id.v_nav_back, R.id.tv_addToShelf, R.id.iv_playStatus,
            R.id.iv_shelf })
    private void onClick(View view) {
        // Each branch logs a click event with the analytics tracker after its action.
        switch (view.getId()) {
        case R.id.v_nav_back:
            // finish only schedules the close, so the tracking call below still runs.
            getActivity().finish();

            AnalyticsTracker.trackEvent(
                    "BookPageEvent",
                    "Back",
                    "Click");
            break;

        case R.id.iv_playStatus:
            Navigator.openPlayer(getContext());
            AnalyticsTracker.trackEvent(
                    "BookPageEvent",
                    "AudioPlay",
                    "Click");
            break;
        case R.id.iv_shelf:
            Navigator.openShelfTab(getContext());

            AnalyticsTracker.trackEvent(
                    "BookPageEvent",
                    "Bookshelf",
                    "Click");

            break;
        case R.id.tv_addToShelf:
            // Adding to the shelf needs a signed-in account; otherwise the sign-in dialog shows.
            // The click is tracked either way.
            if (XApplication.getInstance().currentAccount != null)
                BookDetailFragment.presenter.addToShelf();
            else {
                XApplication.getInstance().showSigninDialog();
            }
            AnalyticsTracker.trackEvent(
                    "BookPageEvent",
                    "AddToBookshelf",
                    "Click");
            break;
        default:
            break;
        }
    }

    @Event(value = { R.id.rg_tabIndicator }, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChangedEvent(RadioGroup radioGroup, int checkedId) {
        // One transaction per tab change: the other child is hidden and the chosen one is shown.
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        switch (checkedId) {
        case R.id.rb_voiceListTab:
            trans.hide(detailFragment);
            if (voiceListFragment.isHidden()) {
                trans.show(voiceListFragment);
            }
            AnalyticsTracker.trackEvent(
                    "BookPageEvent",
                    "AudioList",
                    "Click");
            break;
        case R.id.rb_detailsTab:
            trans.hide(voiceListFragment);
            // The details child is added lazily on first selection, tagged with the checked radio
            // button id as a string.
            if (!detailFragment.isAdded()) {
                trans.add(R.id.fl_fragmentContainer, detailFragment,
                        String.valueOf(checkedId));
            } else {
                trans.show(detailFragment);
            }
            AnalyticsTracker.trackEvent(
                    "BookPageEvent",
                    "Detail",
                    "Click");
            break;

        default:
            break;
        }
        trans.commit();
    }

    @Override
    public final void showBook(Book book) {
        navTitle.setText(book.getBookName());

        ImageLoaderHelper.displayImage(book.getCover(), coverView);
        authorView.setText(book.getAuthor());
        bookNameView.setText(book.getBookName());
        publishView.setText(book.getPublishing());

        // The tags are copied into a new list, so the age range label can go first without
        // changing the book's own list.
        List<String> list = new ArrayList<>(book.getTags());
        list.add(0, StringUtils.ageRangeText(getContext(), book.getAgeStart(),
                book.getAgeEnd()));

        // Labels are the fixed children of the tag container. With three children and a list of
        // the age label plus one tag, children 0 and 1 show text and child 2 is gone; entries
        // beyond the child count are not shown.
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            TextView v = (TextView) tagContainer.getChildAt(i);
            if (list.size() > i) {
                v.setText(list.get(i));
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
        int count = book.getPlayCount();
        // INVISIBLE rather than GONE keeps the counter's space in the layout when the book has
        // never been played.
        if (count == 0)
            playCountView.setVisibility(View.INVISIBLE);
        else {
            playCountView.setVisibility(View.VISIBLE);
            playCountView.setText(String.valueOf(count));
        }
    }

    @Override
    public final void showVoices(ArrayList<Voice> voices) {
        // With no voices the list shows its empty state and the details tab is checked, which runs
        // onCheckedChangedEvent and switches the visible child.
        if (voices.isEmpty()) {
            voiceListFragment.showEmpty();
            ((RadioButton) tabIndicator
                    .findViewById(R.id.rb_detailsTab)).setChecked(true);
        } else {
            if (voices != null) {
                // The list object stays the same because the adapter was built over it; only its
                // contents are replaced.
                voiceListFragment.voices.clear();
                voiceListFragment.voices.addAll(voices);
                if (voiceListFragment.isVisible()) {
                    voiceListFragment.adapter.notifyDataSetChanged();
                }
                voiceListFragment.statusView.setStatus(LoadStatusView.STATUS_GONE);
                voiceListFragment.voiceListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void showBookInfo(Book book) {
        // The book is stored first, so a details child that is not yet added shows it from its own
        // onViewCreated.
        detailFragment.book = book;
        if (detailFragment.isAdded())
            detailFragment.refreshContent();
    }

    @Override
    public final void setOnShelf(boolean onShelf) {
        if (onShelf) {
            addToShelfView.setEnabled(false);
            addToShelfView.setText(R.string.alreadyAddToShelf);
        } else {
            addToShelfView.setEnabled(true);
            addToShelfView.setText(R.string.addToShelf);
        }
    }

    @Override
    public final void updatePlayCount(String voiceId, int playCount) {
        // The header counter takes playCount as given, while each row whose voice id matches has
        // its own count raised by one.
        playCountView.setText(String.valueOf(playCount));
        for (Voice voice : voiceListFragment.voices) {
            if (voice.getVoiceId().equals(voiceId)) {
                voice.setPlayCount(voice.getPlayCount() + 1);
            }
        }
        voiceListFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void showProgress(int msgId) {
        super.showProgress(msgId);
        // One dialog is created lazily and reused for every later message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.setMessage(getString(msgId));
        progressDialog.show();
    }

    @Override
    public final void hideProgress() {
        super.hideProgress();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public final void showError() {
        // An error goes to both children; the empty and loading states below reach only the
        // details child.
        detailFragment.showError();
        voiceListFragment.showError();
    }

    @Override
    public final void showEmpty() {
        detailFragment.showEmpty();
    }

    @Override
    public final void showLoading() {
        detailFragment.showLoading();
    }

    @Override
    public final void onPlay(String voiceId) {
        playStatusView.setVisibility(View.VISIBLE);
        // The animation starts 200 ms later, after the icon has been made visible.
        playStatusView.postDelayed(new StartAnimationTask(this), 200);
        voiceListFragment.selectedVoiceId = voiceId;
        if (voiceListFragment.isVisible()) {
            voiceListFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPause(String voiceId) {
        playStatusView.postDelayed(new StopAnimationTask(this), 200);
        // Any pause clears the row selection; a null voiceId also hides the status icon.
        voiceListFragment.selectedVoiceId = null;
        if (voiceListFragment.isVisible()) {
            voiceListFragment.adapter.notifyDataSetChanged();
        }
        if (voiceId == null) {
            playStatusView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When it comes back to the front, this page restores its own presenter and player into
        // the static fields, which a page opened on top may have replaced.
        presenter = pagePresenter;
        playerManager = pagePlayer;
        if (presenter.getBook() != null) {
            AnalyticsTracker.trackScreenWithSuffix("BookPage",
                    presenter.getBook().getBookName());
        }
    }
}
