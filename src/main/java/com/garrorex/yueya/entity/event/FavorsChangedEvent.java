package com.garrorex.yueya.entity.event;

/**
 * Posted sticky through EventBus when favorites are removed from the favorites list.
 */
public class FavorsChangedEvent {
}
