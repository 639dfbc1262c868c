/*
 * Binds each Book into an item_topic_book row, filling in the name, promotion, age range text,
 * cover image and a play toggle. The activity and BooksFragment write playingVoiceId and then
 * refresh the list, and each row's toggle state is recomputed from that value on every bind.
 * Toggle changes go through a per-row BookPlayCallback to playListener.
 */
package com.garrorex.yueya.topic.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.common.base.BaseRecyclerAdapter;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.book.Book;

/**
 * Book rows for the topic. A row's play toggle is checked when its primary voice id equals
 * playingVoiceId, the playing voice id set by the activity.
 */
public final class BookAdapter extends BaseRecyclerAdapter {
    /**
     * A null value checks no row, because a non-null voice id never equals null; for example,
     * after a pause sets this to null, every enabled toggle binds unchecked.
     */
    String playingVoiceId;
    /**
     * May stay null; BookPlayCallback reads it only when a toggle changes, so it can be set any
     * time before the first tap.
     */
    BookPlayListener playListener;

    public BookAdapter(Context context) {
        super(context);
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_topic_book, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item, int type) {
        BookViewHolder viewHolder = (BookViewHolder) holder;
        Book book = (Book) item;
        viewHolder.nameView.setText(book.getBookName());
        viewHolder.promotionView.setText(book.getPromotion());
        viewHolder.ageView.setText(
                StringUtils.fitAgeText(context, book.getAgeStart(), book.getAgeEnd()));
        ImageLoaderHelper.displayImage(book.getCover(), viewHolder.coverView);

        // A book without a primary voice id gets a disabled, unchecked toggle.
        viewHolder.playToggle.setOnCheckedChangeListener(null);
        // Rows are recycled and keep their previous state, so the enabled flag is reset before the
        // checks below. The listener was cleared first and is attached again only after the
        // checked state is set.
        viewHolder.playToggle.setEnabled(true);
        if (book.getPrimaryVoice() == null || book.getPrimaryVoice().getVoiceId() == null) {
            viewHolder.playToggle.setEnabled(false);
            viewHolder.playToggle.setChecked(false);
        } else if (book.getPrimaryVoice().getVoiceId().equals(playingVoiceId)) {
            viewHolder.playToggle.setChecked(true);
        } else {
            viewHolder.playToggle.setChecked(false);
        }

        // A new callback on each bind ties the row to the book it now shows, not to a book it
        // showed before recycling.
        viewHolder.playToggle
                .setOnCheckedChangeListener(new BookPlayCallback(this, book));
    }

}
