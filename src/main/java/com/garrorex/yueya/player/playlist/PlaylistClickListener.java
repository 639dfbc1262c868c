package com.garrorex.yueya.player.playlist;

import android.view.View;

import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.PlayerBook;

import java.util.Iterator;

final class PlaylistClickListener implements View.OnClickListener {

    final PlaylistPopup dis;

    PlaylistClickListener(PlaylistPopup popup) {
        dis = popup;
    }

    /**
     * Row and delete clicks read their book from the view tag that handleData sets.
     */
    @Override
    public final void onClick(View v) {
        PlayerBook book, cur;
        switch (v.getId()) {
            case R.id.tv_emptyList: {
                // Keep only the book that is currently playing
                cur = null;
                Iterator iterator = dis.books.iterator();
                PlayerBook tmp;
                while (iterator.hasNext()) {
                    // If no entry matches currentVoiceId, the whole list is emptied.
                    tmp = (PlayerBook) iterator.next();
                    if (tmp.voiceId.equals(dis.currentVoiceId)) {
                        cur = tmp;
                        break;
                    }
                }
                dis.books.clear();
                if (cur != null)
                    dis.books.add(cur);
                dis.adapter.notifyDataSetChanged();
                dis.updateTitle();
                // Listeners are told only after the list and title are updated.
                dis.listener.onListCleared();
                break;
            }
            case R.id.tv_playlistClose: {
                if (dis.popupWindow.isShowing())
                    dis.popupWindow.dismiss();
                break;
            }
            case R.id.iv_delete: {
                book = (PlayerBook) v.getTag();
                dis.books.remove(book);
                dis.adapter.notifyDataSetChanged();
                dis.updateTitle();
                dis.listener.onBookRemoved(book);
                break;
            }
            case R.id.rootView: {
                book = (PlayerBook) v.getTag();
                // The highlight is updated before the listener runs, so the row shows as selected
                // at once.
                dis.currentVoiceId = book.voiceId;
                dis.adapter.notifyDataSetChanged();
                dis.listener.onClick(book);
                break;
            }
        }
    }
}
