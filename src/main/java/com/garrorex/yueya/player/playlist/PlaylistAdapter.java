/*
 * Binds the popup's PlayerBook list to a RecyclerView, with every row using the same item type.
 */
package com.garrorex.yueya.player.playlist;

import android.support.annotation.NonNull;

import com.garrorex.yueya.entity.book.PlayerBook;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

final class PlaylistAdapter extends CommonRcvAdapter<PlayerBook> {

    final PlaylistPopup popup;

    /**
     * The list is the popup's own books list, so changes made there show up after
     * notifyDataSetChanged.
     */
    PlaylistAdapter(PlaylistPopup popup, List list) {
        super(list);
        this.popup = popup;
    }

    @Override
    @NonNull
    public final AdapterItem createItem(Object o) {
        // A new item view is built for each view holder, whatever the data; each one shares the
        // popup and its click listener.
        return new PlaylistItemView(popup);
    }
}
