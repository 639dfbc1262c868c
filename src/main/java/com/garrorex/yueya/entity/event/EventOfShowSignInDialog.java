package com.garrorex.yueya.entity.event;

/**
 * Posted through EventBus when a server error code requires the user to sign in again.
 */
public class EventOfShowSignInDialog extends LogoutEvent {
}
