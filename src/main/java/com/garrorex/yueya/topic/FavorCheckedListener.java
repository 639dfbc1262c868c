/*
 * Turns a change of a topic's favorite toggle into a call on the adapter's
 * TopicFavorChangeListener. A check passes no favor, and an uncheck passes the locally stored one.
 */
package com.garrorex.yueya.topic;

import com.garrorex.yueya.bookapi.TopicFavorQuery;
import com.garrorex.yueya.entity.topic.Topic;
import com.garrorex.yueya.entity.topic.TopicFavor;

import kale.bottomtab.view.OnCheckedChangeListener;
import kale.bottomtab.view.RadioImageView;

final class FavorCheckedListener implements OnCheckedChangeListener {

    final TopicListAdapter adapter;
    final Topic topic;

    FavorCheckedListener(TopicListAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onCheckedChanged(RadioImageView radioImageView, boolean isChecked) {
        // The listener is read when the event fires, so one set on the adapter after binding is
        // still used. With none set the change goes nowhere.
        if (adapter.listener != null) {
            if (isChecked) {
                adapter.listener.onTopicFavorChanged(topic, null, true);
            } else {
                // The stored favor is looked up by topic id so the receiver gets the existing
                // record to remove.
                TopicFavor favor = TopicFavorQuery.findTopicFavor(topic.getTopicId());
                adapter.listener.onTopicFavorChanged(topic, favor, false);
            }
        }
    }
}
