/*
 * Click handler for the area around a card's favor image. It forwards the same position and topic
 * to the same favor listener as the image handler.
 */
package com.garrorex.yueya.topic.today;

import android.view.View;

import com.garrorex.yueya.entity.topic.Topic;

final class FavorLayoutClickListener implements View.OnClickListener {

    final TopicTodayAdapter adapter;
    final int position;
    final Topic topic;

    FavorLayoutClickListener(TopicTodayAdapter adapter, int position, Topic topic) {
        this.adapter = adapter;
        this.position = position;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // The favor listener gets the same call as from the image, so either target toggles the
        // favor.
        adapter.favorListener.onFavorClick(position, topic);
    }
}
