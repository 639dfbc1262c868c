/*
 * Renders one playlist row: book name, anchor nickname and a delete button. Both the row and the
 * delete button are tied to the popup's shared click listener.
 */
package com.garrorex.yueya.player.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.PlayerBook;

import kale.adapter.item.AdapterItem;

final class PlaylistItemView implements AdapterItem {

    /**
     * Set once in bindViews and reused each time the row is rebound to a different book.
     */
    private View rootView;
    private TextView bookNameView;
    private TextView anchorNameView;
    private ImageView deleteButton;

    final PlaylistPopup popup;

    PlaylistItemView(PlaylistPopup popup) {
        this.popup = popup;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.item_play_list_voice;
    }

    @Override
    public final void bindViews(View root) {
        rootView = root;
        bookNameView = (TextView) root.findViewById(R.id.tv_bookName);
        anchorNameView = (TextView) root.findViewById(R.id.tv_anchorName);
        deleteButton = (ImageView)root.findViewById(R.id.iv_delete);
    }

    @Override
    public final void setViews() {
        // The same listener instance handles every row; it tells rows apart by the view id and the
        // tag that handleData sets.
        deleteButton.setOnClickListener(popup.clickListener);
        rootView.setOnClickListener(popup.clickListener);
    }

    @Override
    public final void handleData(Object o, int i) {
        // Both tags are rewritten on each bind, because a recycled row may now show a different
        // book.
        PlayerBook book = (PlayerBook) o;
        deleteButton.setTag(book);
        rootView.setTag(book);

        // The current book's delete button is made INVISIBLE rather than GONE, so the row layout
        // keeps its space while the button takes no clicks.
        if (book.voiceId.equals(popup.currentVoiceId)) {
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }

        if (book.anchor != null) {
            anchorNameView.setText(book.anchor.getNickName());
        } else {
            // A book with no anchor shows the fallback string instead of a nickname.
            anchorNameView.setText(R.string.R_string_unknow);
        }
        bookNameView.setText(book.bookName);
    }
}
