/*
 * Callback the adapter uses to report a favor tap, with its card position.
 */
package com.garrorex.yueya.topic.today;

import com.garrorex.yueya.entity.topic.Topic;

public interface OnFavorClickListener {

    void onFavorClick(int position, Topic topic);
}
