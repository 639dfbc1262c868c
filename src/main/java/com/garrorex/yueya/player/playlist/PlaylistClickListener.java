/*
 * One click listener shared by the popup's buttons and every row, dispatching on view id to clear,
 * close, delete or select.
 */
package com.garrorex.yueya.player.playlist;

import android.view.View;

import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.PlayerBook;

import java.util.Iterator;

final class PlaylistClickListener implements View.OnClickListener {

    final PlaylistPopup popup;

    PlaylistClickListener(PlaylistPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        PlayerBook book, cur;
        switch (v.getId()) {
            case R.id.tv_emptyList: {
                // Keep only the book that is currently playing
                cur = null;
                Iterator iterator = popup.books.iterator();
                PlayerBook tmp;
                while (iterator.hasNext()) {
                    tmp = (PlayerBook) iterator.next();
                    if (tmp.voiceId.equals(popup.currentVoiceId)) {
                        cur = tmp;
                        break;
                    }
                }
                popup.books.clear();
                if (cur != null)
                    popup.books.add(cur);
                // The adapter is notified before the title, so the count in the title and the rows
                // both reflect the cleared list.
                popup.adapter.notifyDataSetChanged();
                popup.updateTitle();
                popup.listener.onListCleared();
                break;
            }
            case R.id.tv_playlistClose: {
                if (popup.popupWindow.isShowing())
                    popup.popupWindow.dismiss();
                break;
            }
            case R.id.iv_delete: {
                // The tag is set by PlaylistItemView.handleData. The current book's delete button
                // is invisible and so takes no clicks, which means only non-current books are
                // removed here.
                book = (PlayerBook) v.getTag();
                popup.books.remove(book);
                popup.adapter.notifyDataSetChanged();
                popup.updateTitle();
                popup.listener.onBookRemoved(book);
                break;
            }
            case R.id.rootView: {
                book = (PlayerBook) v.getTag();
                // currentVoiceId is updated before the refresh so that rebinding hides the delete
                // button on the newly selected row.
                popup.currentVoiceId = book.voiceId;
                popup.adapter.notifyDataSetChanged();
                popup.listener.onClick(book);
                break;
            }
        }
    }
}
