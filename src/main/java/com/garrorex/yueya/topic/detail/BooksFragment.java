/*
 * Shows the topic's books and turns row play toggles into PlayerClient calls. The host activity
 * supplies the player and the current playing voice id at attach time, and onCreate hands both to
 * the adapter along with this fragment as the click and play listener. The activity must assign
 * books before the view is created for them to appear. A row click opens the book detail, and
 * every click or toggle is tracked together with the topic name.
 */
package com.garrorex.yueya.topic.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.base.OnItemClickListener;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.widget.DividerItemDecoration;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.bookapi.BookShelfRepository;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.book.PlayerBook;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.entity.voice.Voice;
import com.garrorex.yueya.player.PlayerClient;

import java.util.List;

import kale.bottomtab.view.RadioImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_books)
public final class BooksFragment extends BaseFragment
        implements OnItemClickListener<Book>, BookPlayListener {

    @ViewInject(R.id.books_recyclerview)
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PlayerClient audioPlayer;
    private TopicDetailHost host;
    private String playingVoiceId;
    private Topic topic;
    List<Book> books;
    BookAdapter bookAdapter;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the activity is not a TopicDetailHost. The playing voice id read here
        // is a snapshot; later changes are pushed by the activity straight into bookAdapter.
        host = (TopicDetailHost) activity;
        audioPlayer = host.getAudioPlayer();
        playingVoiceId = host.getPlayingVoiceId();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        bookAdapter = new BookAdapter(getActivity());
        bookAdapter.setOnItemClickListener(this);
        bookAdapter.playListener = this;
        // onAttach runs before onCreate, so the value copied here is already set.
        bookAdapter.playingVoiceId = playingVoiceId;

        // This cast requires a TopicDetailActivity specifically, not just any TopicDetailHost.
        topic = ((TopicDetailActivity) getActivity()).topic;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bookAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));

        // The activity sets books in showDetail before adding this fragment; if it is null, the
        // list stays empty.
        if (books != null) {
            bookAdapter.setItems(books);
        }
    }

    @Override
    public final void onItemClick(View itemView, int position, Book book) {
        if (book != null) {
            Navigator.openBookDetail(getActivity(), book);
            if (topic != null) {
                AnalyticsTracker.trackEventWithDetail(
                        "CardEvent",
                        "BookContent",
                        "Click",
                        topic.getTopicName() + "." + book.getBookName());
            }
        }
    }

    @Override
    public final void onBookPlayChanged(RadioImageView checkBox,
                                        Book book, Voice voice, boolean isChecked) {
        if (isChecked) {
            // The current book is captured before play() so the checks below compare against the
            // voice that was playing before.
            PlayerBook playerBook = audioPlayer == null ? null : audioPlayer.getCurrentBook();
            boolean played = audioPlayer != null && audioPlayer.play(book, voice);
            // With no player, or when play() returns false, the toggle is turned back off.
            if (!played) {
                checkBox.setChecked(false);
            }
            // The play count is reported only when a different voice starts. For example, if voice
            // "a" was current, tapping "b" reports "b", while tapping "a" again reports nothing.
            if (played && playerBook != null
                    && voice != null && !voice.getVoiceId().equals(playerBook.voiceId)) {
                BookShelfRepository.reportPlayCount(voice.getVoiceId(), null);
            }
            // If no book was current before, any successful play is reported.
            if (played && playerBook == null) {
                BookShelfRepository.reportPlayCount(voice.getVoiceId(), null);
            }
            // Tracking happens whether or not playback started.
            if (topic != null && book != null) {
                AnalyticsTracker.trackEventWithDetail(
                        "CardEvent",
                        "Play",
                        "Click",
                        topic.getTopicName() + "." + book.getBookName());
            }
        } else {
            if (audioPlayer != null) {
                audioPlayer.pauseVoice(voice);
            } else {
                // With no player nothing can be paused, so the toggle is re-checked.
                checkBox.setChecked(true);
            }
            if (topic != null && book != null) {
                AnalyticsTracker.trackEventWithDetail(
                        "CardEvent",
                        "Pause",
                        "Click",
                        topic.getTopicName() + "." + book.getBookName());
            }
        }
    }
}
