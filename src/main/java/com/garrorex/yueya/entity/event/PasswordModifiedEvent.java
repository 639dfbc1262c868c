package com.garrorex.yueya.entity.event;

/**
 * Posted sticky through EventBus after a password reset completes.
 */
public class PasswordModifiedEvent {
}
