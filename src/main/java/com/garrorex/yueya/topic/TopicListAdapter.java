/*
 * Binds topics into list rows that show a date, name, counts, icon and a favorite toggle, with the
 * toggle state read from the local favorites store. Changes to the toggle reach the public
 * listener field through FavorCheckedListener.
 */
package com.garrorex.yueya.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garrorex.common.base.BaseRecyclerAdapter;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.yueya.R;
import com.garrorex.yueya.bookapi.TopicFavorQuery;
import com.garrorex.yueya.entity.topic.Topic;

import java.text.SimpleDateFormat;

public final class TopicListAdapter extends BaseRecyclerAdapter {

    public TopicFavorChangeListener listener;

    public TopicListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TopicViewHolder(inflater.inflate(R.layout.item_topic_list, parent, false));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item, int viewType) {
        TopicViewHolder viewHolder = (TopicViewHolder) holder;
        Topic topic = (Topic) item;
        // Appending "000" turns seconds into milliseconds as text: 1500000000 becomes
        // 1500000000000. The date must be a plain integer, or parseLong throws.
        long time = Long.parseLong(topic.getTopicDate() + "000");
        // The pattern gives month, the escaped character, a hyphen, then day, formatted in the
        // default locale and time zone. Splitting on the hyphen puts the day at index 1 and the
        // month with its suffix at index 0.
        String date = new SimpleDateFormat("MM\u6708-dd").format(Long.valueOf(time));
        String[] dateSplit  = date.split("-");
        viewHolder.dayView.setText(dateSplit[1]);
        viewHolder.monthView.setText(dateSplit[0]);
        viewHolder.nameView.setText(topic.getTopicName());
        String viewCount = StringUtils.formatCount(topic.getViewCount());
        viewHolder.viewCountView.setText(viewCount);
        String favorCount = StringUtils.formatCount(topic.getFavorCount());
        viewHolder.favorCountView.setText(favorCount);
        String url = topic.getIconUrl();
        ImageLoaderHelper.displayImage(url, viewHolder.logoView);
        // The previous listener is removed first so that setChecked below cannot notify the
        // listener left over from the row's earlier topic.
        viewHolder.favorView.setOnCheckedChangeListener(null);
        if (TopicFavorQuery.isTopicFavored(topic.getTopicId())) {
            viewHolder.favorView.setChecked(true);
        } else {
            viewHolder.favorView.setChecked(false);
        }
        // A fresh listener for this topic is attached only after the checked state is set.
        viewHolder.favorView.setOnCheckedChangeListener(new FavorCheckedListener(this, topic));
    }
}
