/*
 * Topic with promotion text and solution strings; the inherited Parcel methods write neither of
 * these extra fields.
 */
package com.garrorex.yueya.entity.topic;

import java.util.List;

public class TopicDetail extends Topic {
    String promotion;
    List<String> solutions;

    public List<String> getSolutions() {
        return solutions;
    }

    public String getPromotion() {
        return promotion;
    }
}
