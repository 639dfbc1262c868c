/*
 * Feeds a RecyclerView with comment rows, optionally preceded by one header view at adapter
 * position 0. While that header is set, every position maps to list index position minus one.
 * getItemViewType, getItemCount, getItem, removeItem and addItems all apply that offset.
 * createViewHolder wraps the header view itself instead of inflating a row. Each bound row gets
 * new listener objects that read likeListener and deleteListener from this adapter at tap time, so
 * those fields can be assigned after rows are bound. updateLike changes a comment's count and
 * state locally and redraws every row.
 */
package com.garrorex.yueya.topic.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrorex.common.base.BaseRecyclerAdapter;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.comment.Comment;

import java.text.SimpleDateFormat;
import java.util.Collection;

/**
 * 评论列表的适配器
 *
 */
public final class CommentAdapter extends BaseRecyclerAdapter {

    /**
     * Read by LikeCheckedListener each time a bound like toggle changes; while null, toggles reach
     * no one.
     */
    OnLikeListener likeListener;
    /**
     * Read by DeleteClickListener on each delete tap; while null, taps reach no one.
     */
    OnDeleteListener deleteListener;
    /**
     * Optional view shown at position 0; while non-null, data index equals adapter position minus
     * one.
     */
    View header;

    public CommentAdapter(Context context) {
        super(context);
    }

    public final void setHeader(View v) {
        this.header = v;
        // Reports a new row at position 0 so the rows already shown shift down by one instead of
        // being rebound in place.
        this.notifyItemInserted(0);
    }

    /**
     * 更新点赞状态
     *
     * @param comment  被操作的评论
     * @param like     点赞状态 0,未喜欢 1,喜欢
     */
    public final void updateLike(Comment comment, int like) {
        // A like of 1 adds one to the count and any other value subtracts one, e.g. a count of 3
        // with like 1 becomes 4.
        if (like == 1) {
            comment.setLikeCount(comment.getLikeCount() + 1);
        } else {
            comment.setLikeCount(comment.getLikeCount() - 1);
        }
        comment.setLiked(like);
        // Redraws every row because the comment's position is not known here.
        this.notifyDataSetChanged();
    }

    /**
     * Type 0 is position 0 while a header is set. bindViewHolder fills only rows of other types.
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 becomes the header type, and only while a header is set; every other
        // position is a comment row.
        if (position == 0 && this.header != null)
            return 0;
        else
            return 1;
    }

    @Override
    public int getItemCount() {
        // Counts the header as one extra row, e.g. 5 comments with a header give 6 positions.
        if (this.header == null) {
            return this.items.size();
        } else {
            return this.items.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if (this.header == null) {
            return this.items.get(position);
        } else {
            // Position 3 returns items.get(2); position 0 falls through and returns null, which
            // bindViewHolder never casts because it skips type 0.
            if (position > 0) {
                return this.items.get(position - 1);
            }
        }
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
                                      int type) {
        // The header view is wrapped as it is, so the holder's fields get whatever findViewById
        // finds inside it.
        if (type == 0 && this.header != null) {
            return new CommentViewHolder(header);
        } else
            return new CommentViewHolder(inflater.inflate(
                    R.layout.item_commentlist, parent, false));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final int position, Object item,
                               int type) {
        CommentViewHolder h = (CommentViewHolder) holder;
        if (type != 0) {
            Comment comment = (Comment) item;

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // createTime is taken as seconds, and appending three zeros turns it into milliseconds
            // before formatting, e.g. 1500 becomes 1500000.
            String dateString = df.format(Long
                    .parseLong(comment.getCreateTime() + "000"));

            h.usernameView.setText(comment.getAuthor().getNickName());
            h.timeView.setText(dateString);
            h.contentView.setText(comment.getContent());

            int count = comment.getLikeCount();
            // A count of zero or below hides the counter instead of showing 0.
            if (count > 0) {
                h.likeCountView.setVisibility(View.VISIBLE);
                h.likeCountView.setText(String.valueOf(count));
            } else
                h.likeCountView.setVisibility(View.GONE);

            // Detaching the old listener first means setChecked on a recycled row cannot fire
            // onLike for the comment the row showed before.
            h.likeButton.setOnCheckedChangeListener(null);
            if (comment.getLiked() == 1)
                h.likeButton.setChecked(true);
            else
                h.likeButton.setChecked(false);

            // The delete button shows only when an activated account wrote the comment.
            h.deleteButton.setVisibility(View.GONE);
            if (XApplication.getInstance().hasActivatedAccount()) {
                if (comment.getAuthor() != null) {
                    if (XApplication
                            .getInstance()
                            .currentAccount
                            .getCustomerId()
                            .equals(comment.getAuthor().getCustomerId())) {
                        h.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        h.deleteButton.setVisibility(View.GONE);
                    }

                }
            }

            // A tap anywhere on the like area is forwarded to the like button of this same holder.
            h.likeLayout.setOnClickListener(new LikeClickListener(this, h));

            // Attached only after the checked state is restored, so just later changes reach
            // onLike.
            h.likeButton.setOnCheckedChangeListener(new LikeCheckedListener(this, comment));

            h.deleteButton.setOnClickListener(new DeleteClickListener(this, comment));

            ImageLoaderHelper.displayImage(comment.getAuthor().getAvatarUrl(),
                    h.avatarView);
        }
    }

    @Override
    public boolean removeItem(int position) {
        Comment comment;
        // Rejects negative positions, and also position 0 while a header is set, so the header can
        // never be removed here.
        if (this.header == null && position < 0) {
            return false;
        } else if (this.header != null && position <= 0) {
            return false;
        } else {
            if (header == null) {
                // With a header, the list index is one less than the position; notifyItemRemoved
                // still gets the adapter position.
                comment = (Comment) this.items.remove(position);
            } else {
                comment = (Comment) this.items.remove(position - 1);
            }
            if (comment != null) {
                this.notifyItemRemoved(position);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean addItems(final Collection items) {
        boolean result = this.items.addAll(items);
        if (result) {
            // The first new adapter position is the old list size, plus one for a header, e.g. 4
            // comments, 3 added and a header give start 5 and amount 3.
            int start = this.items.size() - items.size();
            if (this.header != null)
                start = start + 1;
            int amount = items.size();
            this.notifyItemRangeInserted(start, amount);
        }
        return result;
    }
}
