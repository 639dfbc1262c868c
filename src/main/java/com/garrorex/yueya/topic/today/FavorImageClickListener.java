/*
 * Click handler for a card's favor image that sends its card position and topic to the adapter's
 * favor listener. That listener must be assigned before the card is clicked.
 */
package com.garrorex.yueya.topic.today;

import android.view.View;

import com.garrorex.yueya.entity.topic.Topic;

final class FavorImageClickListener implements View.OnClickListener {

    final TopicTodayAdapter adapter;
    final int position;
    final Topic topic;

    FavorImageClickListener(TopicTodayAdapter adapter, int position, Topic topic) {
        this.adapter = adapter;
        this.position = position;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // The position is the one captured when the card was bound, not looked up again at click
        // time.
        adapter.favorListener.onFavorClick(position, topic);
    }
}
