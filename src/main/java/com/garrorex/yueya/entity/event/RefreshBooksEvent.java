package com.garrorex.yueya.entity.event;

/**
 * Posted sticky through EventBus so the shelf reloads its local books.
 */
public class RefreshBooksEvent {
}
