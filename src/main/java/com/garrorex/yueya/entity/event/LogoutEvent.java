package com.garrorex.yueya.entity.event;

/**
 * Posted through EventBus after the account is deactivated from the settings screen.
 */
public class LogoutEvent {
}
