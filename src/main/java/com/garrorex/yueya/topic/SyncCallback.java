/*
 * Forwards the result of loading favorites to TopicFavorSync's listener, and drops it when no
 * listener is set.
 */
package com.garrorex.yueya.topic;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;

final class SyncCallback implements ResultCallback {

    final TopicFavorSync sync;

    SyncCallback(TopicFavorSync sync) {
        this.sync = sync;
    }

    @Override
    public void onSuccess(Object o) {
        if (sync.listener != null) {
            sync.listener.onSyncSuccess();
        }
    }

    @Override
    public void onError(int errorCode) {
        if (sync.listener != null) {
            // Unlike the favor callbacks, every error code, TOKEN_ILLEGAL included, shows its
            // message and then reports onSyncFailed.
            ErrorCode error = ErrorCode.errorOfCode(errorCode);
            sync.listener.showError(error.msgId);
            sync.listener.onSyncFailed();
        }
    }
}
