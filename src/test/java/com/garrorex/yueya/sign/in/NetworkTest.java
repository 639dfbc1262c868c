package com.garrorex.yueya.sign.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.baselib.android.callback.ResultCallback;
import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.user.ProfileInfoFetcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** Keeps what the app's callback was given. */
    static final class Result<T> implements ResultCallback<T> {
        T value;
        Integer error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onError(int errorCode) {
            error = errorCode;
        }

        Result<T> await() {
            AppHost.idleUntil(() -> value != null || error != null);
            return this;
        }
    }

    @Before
    public void startServer() {
        Server.start();
    }

    @Test
    public void loginOverHttpsUnwrapsTheAccountFromData() {
        Result<AccountUser> result = new Result<>();
        new LoginApiImpl().login("13800000000", "123456", result);
        AccountUser account = result.await().value;
        assertNotNull(account);
        assertEquals("C10000", account.getCustomerId());
        assertNotNull(account.getToken());
    }

    @Test
    public void aServerCodeOtherThanSuccessArrivesAsThatError() {
        Result<AccountUser> result = new Result<>();
        new LoginApiImpl().login("13800000000", "wrong-password", result);
        assertEquals(Integer.valueOf(ErrorCode.NO_REGISTER_OR_WRONG_PASSWORD.errorCode), result.await().error);
    }

    @Test
    public void aTokenErrorSignsOutAndAsksForSignIn() {
        XApplication app = XApplication.getInstance();
        app.activateAccount(app.gson.fromJson("{\"customerId\":\"C10000\",\"token\":\"stale\"}", AccountUser.class));
        Result<AccountUser> result = new Result<>();
        new ProfileInfoFetcher().fetchUserInfo(result);
        int code = result.await().error;
        assertEquals(ErrorCode.TOKEN_ILLEGAL, ErrorCode.errorOfCode(code));
        assertFalse(app.hasActivatedAccount());
        assertEquals(SigninDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
