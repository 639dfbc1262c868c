package com.garrorex.yueya.entity.event;

/**
 * Posted sticky through EventBus when a topic is favored or unfavored from its comments page.
 */
public class TopicFavorChangedEvent {
}
