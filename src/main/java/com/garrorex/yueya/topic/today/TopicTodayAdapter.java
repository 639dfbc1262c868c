/*
 * Binds each Topic to a card in the horizontal pager. A card shows the title, a description cut to
 * fit its height, view and favor counts, a row of equal-width book views and a favor toggle.
 * Clicks go through small listener objects that call back into bookListener and favorListener,
 * which the fragment sets. The favor checked state is read from TopicFavorQuery on each bind, and
 * favor counts are changed in place on the item objects.
 */
package com.garrorex.yueya.topic.today;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrorex.common.base.BaseRecyclerAdapter;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.common.widget.BookItemView;
import com.garrorex.yueya.R;
import com.garrorex.yueya.bookapi.TopicFavorQuery;
import com.garrorex.yueya.entity.book.Book;
import com.garrorex.yueya.entity.topic.Topic;

import java.util.List;

public final class TopicTodayAdapter extends BaseRecyclerAdapter {

    OnBookClickListener bookListener;
    OnFavorClickListener favorListener;

    public TopicTodayAdapter(Context context) {
        super(context);
    }

    /**
     * Changes the count on the item itself, so the new number shows on the next bind: a count of 5
     * becomes 6 when favor is true and 4 when it is false.
     */
    public final void updateFavorCount(int position, boolean favor) {
        Topic topic = (Topic) this.getItem(position);
        if (favor) {
            topic.setFavorCount(topic.getFavorCount() + 1);
        } else {
            topic.setFavorCount(topic.getFavorCount() - 1);
        }
        // Rebinds every card, which also refreshes each favor toggle from TopicFavorQuery.
        notifyDataSetChanged();
    }

    @Override
    protected final TopicViewHolder createViewHolder(LayoutInflater inflater,
                                                      ViewGroup parent,
                                                      int viewType) {
        return new TopicViewHolder(inflater.inflate(R.layout.card_topic_today, parent, false));
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder viewHolder,
                                         int position,
                                         Object item,
                                         int viewType) {
        Topic topic = (Topic) item;
        TopicViewHolder holder = (TopicViewHolder) viewHolder;
        holder.titleView.setText(topic.getTopicName());

        holder.descriptionView.setText(topic.getDescription());
        // The description's height is only known after layout, so the line limit is set by a
        // listener that runs once after the next layout pass.
        holder.descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeListener(this, holder.descriptionView));

        holder.viewCountView.setText(StringUtils.formatCount(topic.getViewCount()));

        holder.favorCountView.setText(StringUtils.formatCount(topic.getFavorCount()));

        LinearLayout booksLayout = holder.booksLayout;
        List<Book> books = topic.getBooks();
        // Holders are reused across topics, so the book views from the last bound topic must be
        // removed before new ones are added.
        booksLayout.removeAllViews();
        for (Book book : books) {
            BookItemView bookView = new BookItemView(context);

            ImageLoaderHelper.displayImage(book.getCover(), bookView.coverView);

            bookView.nameView.setText(StringUtils.wrapBookTitle(book.getBookName()));

            bookView.ageView.setText(StringUtils.fitAgeText(context, book.getAgeStart(), book.getAgeEnd()));

            bookView.setOnClickListener(new BookClickListener(this, book));

            booksLayout.addView(bookView);
            // addView has already given the child LinearLayout params, so the cast holds. Weight 1
            // with width 0 splits the row evenly: with three books each gets a third.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bookView.getLayoutParams();
            params.weight = 1.0f;
            params.width = 0;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            bookView.setLayoutParams(params);
        }

        // The area and the image both call onFavorClick with the same position and topic.
        holder.favorLayout.setOnClickListener(new FavorLayoutClickListener(this, position, topic));

        holder.favorImage.setOnClickListener(new FavorImageClickListener(this, position, topic));
        // The checked state comes from the shared favor store, not from the Topic, so a toggle the
        // user flipped is reset on every rebind.
        if (TopicFavorQuery.isTopicFavored(topic.getTopicId())) {
            holder.favorImage.setChecked(true);
        } else {
            holder.favorImage.setChecked(false);
        }
    }


}
