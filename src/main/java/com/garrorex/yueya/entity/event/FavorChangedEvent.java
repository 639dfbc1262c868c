package com.garrorex.yueya.entity.event;

/**
 * Posted sticky through EventBus when a topic favor changes on the today page.
 */
public class FavorChangedEvent {
}
