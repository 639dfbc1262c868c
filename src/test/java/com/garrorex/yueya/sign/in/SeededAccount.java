/*
 * Puts tests in a signed-in state through the real login request. It waits until the callback
 * delivers the account, then activates that account on the application.
 */
package com.garrorex.yueya.sign.in;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;

/** Signs the seeded account in as the app does: the app's own logon request, then activateAccount. */
public final class SeededAccount {

    private SeededAccount() {
    }

    public static void signIn() {
        // A one-element array lets the anonymous callback store its result.
        AccountUser[] user = new AccountUser[1];
        new LoginApiImpl().login("13800000000", "123456", new ResultCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser result) {
                user[0] = result;
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        // onError does nothing, so this only gets past the wait once onSuccess has filled the
        // slot.
        AppHost.idleUntil(() -> user[0] != null);
        XApplication.getInstance().activateAccount(user[0]);
    }
}
