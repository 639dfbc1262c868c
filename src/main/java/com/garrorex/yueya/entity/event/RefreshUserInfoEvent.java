package com.garrorex.yueya.entity.event;

/**
 * Posted sticky through EventBus after the nickname changes so the profile screen reloads.
 */
public class RefreshUserInfoEvent {
}
