/*
 * Carries the PlayerService to clients bound in the same process.
 */
package com.garrorex.yueya.player;

import android.os.Binder;

public final class PlayerBinder extends Binder {

    final PlayerService service;

    public PlayerBinder(PlayerService service) {
        this.service = service;
    }
}
