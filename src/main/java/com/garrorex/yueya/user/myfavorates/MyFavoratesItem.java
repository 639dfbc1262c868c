/*
 * Binds one favorite row: it finds its views once in bindViews, then on every handleData call sets
 * click handlers for the current mode, shows or hides the check box from the activity's editMode
 * and checkedIds, and fills the date, name and icon from the favor's topic. Listeners are rebuilt
 * on each bind because a recycled row may show a different favor.
 */
package com.garrorex.yueya.user.myfavorates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.entity.topic.TopicFavor;

import java.text.SimpleDateFormat;

import kale.adapter.item.AdapterItem;
import kale.bottomtab.view.RadioImageView;

public final class MyFavoratesItem implements AdapterItem {
    final MyFavoratesActivity activity;

    private TextView dayView;
    private TextView monthView;
    private ImageView logoView;
    private TextView nameView;
    RadioImageView checkView;

    private View itemView;

    public MyFavoratesItem(MyFavoratesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.item_myfavorates_topic;
    }

    @Override
    public final void bindViews(View view) {
        itemView = view;

        dayView = (TextView) itemView.findViewById(R.id.day);
        monthView = (TextView) itemView.findViewById(R.id.month);
        logoView = (ImageView) itemView.findViewById(R.id.topic_logo);
        nameView = (TextView) itemView.findViewById(R.id.topic_name);

        checkView = (RadioImageView) itemView.findViewById(R.id.myfavorates_check);
    }

    @Override
    public final void setViews() {
    }

    @Override
    public final void handleData(Object object, int position) {
        TopicFavor favor = (TopicFavor) object;

        setItemClick(position, favor);

        // The check box state comes only from checkedIds, so a recycled row does not keep the
        // previous favor's tick.
        if (activity.editMode) {
            checkView.setVisibility(View.VISIBLE);
            if (activity.checkedIds.contains(favor.getFavorId())) {
                checkView.setChecked(true);
            } else {
                checkView.setChecked(false);
            }
        } else {
            checkView.setVisibility(View.GONE);
        }

        Topic topic = favor.getEntity();
        if (topic != null) {
            SimpleDateFormat format = new SimpleDateFormat("MM月-dd");
            // Appending three zeros multiplies the topic date by 1000, and format reads the
            // resulting Long as epoch milliseconds; the pattern puts a dash between month and day,
            // so the split gives the month with its trailing literal at index 0 and the day at
            // index 1.
            String topicDate = topic.getTopicDate() + "000";
            String dateString = format.format(Long.parseLong(topicDate));
            String[] splits = dateString.split("-");
            dayView.setText(splits[1]);
            monthView.setText(splits[0]);
            nameView.setText(topic.getTopicName());
            ImageLoaderHelper.displayImage(topic.getIconUrl(), logoView);
        }
    }

    private void setItemClick(int position, TopicFavor favor) {
        if (activity.editMode) {
            itemView.setOnClickListener(new CheckClickListener(this));
            // Edit mode removes the long press, so the row menu cannot open while the user is
            // selecting.
            itemView.setOnLongClickListener(null); // remove
        } else {
            itemView.setOnClickListener(new CardClickListener(this, favor));
            itemView.setOnLongClickListener(new CardLongClickListener(this, favor));
        }

        // This is installed on every bind, before handleData calls setChecked, so any change
        // callback refers to this row's current favor.
        checkView.setOnCheckedChangeListener(new CardCheckListener(this, favor));
    }
}
