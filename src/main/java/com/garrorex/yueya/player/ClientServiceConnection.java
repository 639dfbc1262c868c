/*
 * Receives the bound PlayerService and hands it to its PlayerClient, then clears it again when the
 * service connection drops.
 */
package com.garrorex.yueya.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ClientServiceConnection implements ServiceConnection {

    final PlayerClient client;

    ClientServiceConnection(PlayerClient client) {
        this.client = client;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // After this, PlayerClient.pauseVoiceById sees a null service and does nothing.
        client.service = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast only works for the in-process PlayerBinder. The service is stored before
        // onConnected runs because onConnected reads client.service.
        client.service = ((PlayerBinder) service).service;
        client.onConnected();
    }
}
