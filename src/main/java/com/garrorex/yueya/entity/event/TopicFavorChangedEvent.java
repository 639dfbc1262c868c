package com.garrorex.yueya.entity.event;

/**
 * Posted sticky through EventBus when a topic is favored or unfavored.
 */
public class TopicFavorChangedEvent {
}
