/*
 * Shows the playlist in a PopupWindow: a title with the book count, a RecyclerView of books, and
 * clear and close buttons. The popup's books list is the adapter's data, and the popup's
 * clickListener handles every button and row. PlaylistClickListener changes books and
 * currentVoiceId, refreshes the adapter and title, and then reports to the listener.
 */
package com.garrorex.yueya.player.playlist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrorex.common.widget.DividerItemDecoration;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.PlayerBook;

import java.util.ArrayList;

import kale.adapter.CommonRcvAdapter;

public final class PlaylistPopup {

    public PopupWindow popupWindow;
    private TextView titleView;
    private RecyclerView recyclerView;
    public CommonRcvAdapter<PlayerBook> adapter;

    public View anchorView;

    /**
     * The adapter reads this same list, so any change to it needs adapter.notifyDataSetChanged to
     * show.
     */
    public ArrayList<PlayerBook> books;

    /**
     * Not assigned here. The owner must set it before any clear, delete or row click, since
     * PlaylistClickListener calls it directly.
     */
    public PlaylistListener listener;
    /**
     * Compared with each row's voiceId to decide which row hides its delete button.
     */
    String currentVoiceId;

    public PlaylistPopup(View anchorView) {
        books = new ArrayList<>();
        this.anchorView = anchorView;

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View root = LayoutInflater.from(this.anchorView.getContext()).inflate(R.layout.popup_play_list, null);
        titleView = (TextView) root.findViewById(R.id.tv_playlistTitle);
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_playlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.anchorView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(root.getContext(), (byte) 0));
        adapter = new PlaylistAdapter(this, books);
        recyclerView.setAdapter(adapter);

        // clickListener is a field initializer, so it is already set here: instance initializers
        // run before the constructor body.
        root.findViewById(R.id.tv_emptyList).setOnClickListener(clickListener);
        root.findViewById(R.id.tv_playlistClose).setOnClickListener(clickListener);

        popupWindow = new PopupWindow(root, width, height);
        // A background is set so that, together with setOutsideTouchable, touches outside the
        // window can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    public final void updateTitle() {
        Context context = anchorView.getContext();
        // The book count is formatted into the title; for example, three books give the
        // playlistTitle string filled with 3.
        String text = context.getString(R.string.playlistTitle, books.size());
        titleView.setText(text);
    }

    /**
     * Marks the given book as current and redraws every row, so its delete button becomes hidden.
     */
    public final void highlightBook(PlayerBook book) {
        currentVoiceId = book.voiceId;
        adapter.notifyDataSetChanged();
    }

    View.OnClickListener clickListener = new PlaylistClickListener(this);
}
