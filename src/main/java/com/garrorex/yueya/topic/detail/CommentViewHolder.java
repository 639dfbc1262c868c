/*
 * Holds the views of one comment row, each looked up once by id, so CommentAdapter can fill them
 * and attach listeners on every bind without searching the layout again.
 */
package com.garrorex.yueya.topic.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrorex.yueya.R;

import kale.bottomtab.view.RadioImageView;

/**
 * 评论列表的ViewHolder
 *
 */
public final class CommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * 用户头像
     */
    ImageView avatarView;

    /**
     * 用户名
     */
    TextView usernameView;

    /**
     * 评论内容
     */
    TextView contentView;

    /**
     * 评论时间
     */
    TextView timeView;

    /**
     * 喜欢图标
     */
    RadioImageView likeButton;

    /**
     * 喜欢文字栏
     */
    LinearLayout likeLayout;

    /**
     * 喜欢计数
     */
    TextView likeCountView;

    /**
     * 取消评论按钮
     */
    ImageView deleteButton;

    /**
     * If it is built around the header view, findViewById returns null for any id that view lacks,
     * and the matching field stays null; CommentAdapter never binds the header type.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
        this.avatarView = (ImageView) itemView.findViewById(R.id.avator);
        this.likeButton = (RadioImageView) itemView.findViewById(R.id.doLike);
        this.likeLayout = (LinearLayout) itemView.findViewById(R.id.doLike_Lay);
        this.usernameView = (TextView) itemView.findViewById(R.id.username);
        this.contentView = (TextView) itemView.findViewById(R.id.content);
        this.timeView = (TextView) itemView.findViewById(R.id.time);
        this.likeCountView = (TextView) itemView.findViewById(R.id.doLike_count);
        this.deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete_comment);
    }

}
