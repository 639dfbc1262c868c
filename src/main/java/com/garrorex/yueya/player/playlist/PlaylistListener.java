package com.garrorex.yueya.player.playlist;

import com.garrorex.yueya.entity.book.PlayerBook;

/**
 * Callbacks from the playlist popup to its owner for selecting, removing and clearing.
 */
public interface PlaylistListener {

    void onClick(PlayerBook book);

    void onBookRemoved(PlayerBook book);

    void onListCleared();
}
