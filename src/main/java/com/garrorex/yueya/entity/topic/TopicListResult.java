package com.garrorex.yueya.entity.topic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of topics. count, total, page and the list are returned exactly as set.
 */
public final class TopicListResult implements Serializable {
    int count;
    int total;
    int page;
    ArrayList<Topic> topics;

    public final ArrayList<Topic> getTopics() {
        return topics;
    }

    public final int getCount() {
        return count;
    }

    public final int getTotal() {
        return total;
    }

    public final int getPage() {
        return page;
    }

}
