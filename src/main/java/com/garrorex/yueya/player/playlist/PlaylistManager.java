/*
 * Holds the process-wide playlist: PlayerBooks keyed by voiceId in order, loaded from storage when
 * first used, with the current book tracked by voiceId.
 */
package com.garrorex.yueya.player.playlist;

import com.garrorex.common.util.OrderedMap;
import com.garrorex.yueya.entity.book.PlayerBook;

import java.util.List;

public final class PlaylistManager {

    public String currentVoiceId;
    public OrderedMap<String, PlayerBook> books;

    private static PlaylistManager instance;

    /**
     * Synchronized, so concurrent first calls build and load only one instance.
     */
    public static synchronized PlaylistManager getInstance() {
        if (instance == null) {
            instance = new PlaylistManager();
        }
        return instance;
    }

    private PlaylistManager() {
        books = new OrderedMap<>();
        loadBooks();
    }

    private void loadBooks() {
        // Books are inserted in descending id order, so the map's order follows that query order.
        List<PlayerBook> list = PlayerBook.listAll(PlayerBook.class, "id desc");
        for (PlayerBook book : list) {
            books.put(book.voiceId, book);
        }
    }

    /**
     * With no current voice this returns the first book. Otherwise it returns the one after the
     * current book and wraps around; for example, with three books and the current one at index 2,
     * index becomes 3, equal to the size, so the first book is returned.
     */
    public final PlayerBook getNextBook() {
        PlayerBook nextBook = null;
        if (currentVoiceId == null) {
            nextBook = books.getByIndex(0);
        } else {
            int index = books.indexOf(currentVoiceId) + 1;
            if (index == books.size()) {
                nextBook = books.getByIndex(0);
            } else {
                nextBook = books.getByIndex(index);
            }
        }
        return nextBook;
    }

    /**
     * Passing null clears the current voice only. A non-null book is added if missing, keyed by
     * voiceId, and is saved each time.
     */
    public final void setCurrentBook(PlayerBook book) {
        if (book == null) {
            currentVoiceId = null;
        } else {
            currentVoiceId = book.voiceId;
            // The book is added unless its voiceId is present in both the map and the key list, so
            // the two stay in step.
            if (!(books.map.containsKey(book.voiceId) && books.keys.contains(book.voiceId))) {
                books.put(book.voiceId, book);
            }
            book.save();
        }
    }

    /**
     * The current book is found by key, so it can be null if currentVoiceId has no entry in the
     * map.
     */
    public final PlayerBook getCurrentBook() {
        PlayerBook book = null;
        if (currentVoiceId != null) {
            book = books.map.get(currentVoiceId);
        }
        return book;
    }
}
