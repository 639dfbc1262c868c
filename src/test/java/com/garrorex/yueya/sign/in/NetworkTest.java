/*
 * Checks the login and profile requests end to end against the stub server, which each test starts
 * first. Each result is gathered in an Answer callback and awaited. The tests cover a successful
 * logon, a server error code passed through to the caller, and a token error that signs the
 * account out and starts SigninDialogActivity.
 */
package com.garrorex.yueya.sign.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.garrorex.common.server.ErrorCode;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.user.UserTabTest.Answer;
import com.garrorex.yueya.user.ProfileInfoFetcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void startServer() {
        Server.start();
    }

    @Test
    public void loginOverHttpsUnwrapsTheAccountFromData() {
        Answer<AccountUser> result = new Answer<>();
        // With the seeded credentials the callback must get the account itself, with customer id
        // C10000 and a token.
        new LoginApiImpl().login("13800000000", "123456", result);
        AccountUser account = result.await();
        assertNotNull(account);
        assertEquals("C10000", account.getCustomerId());
        assertNotNull(account.getToken());
    }

    @Test
    public void aServerCodeOtherThanSuccessArrivesAsThatError() {
        Answer<AccountUser> result = new Answer<>();
        new LoginApiImpl().login("13800000000", "wrong-password", result);
        result.await();
        // The callback's error must be the server's code for an unknown user or wrong password.
        assertEquals(Integer.valueOf(ErrorCode.NO_REGISTER_OR_WRONG_PASSWORD.errorCode), result.error);
    }

    @Test
    public void aTokenErrorSignsOutAndAsksForSignIn() {
        XApplication app = XApplication.getInstance();
        // A stale token is activated, so the profile request is rejected with a token error.
        app.activateAccount(app.gson.fromJson("{\"customerId\":\"C10000\",\"token\":\"stale\"}", AccountUser.class));
        Answer<AccountUser> result = new Answer<>();
        new ProfileInfoFetcher().fetchUserInfo(result);
        result.await();
        int code = result.error;
        assertEquals(ErrorCode.TOKEN_ILLEGAL, ErrorCode.errorOfCode(code));
        assertFalse(app.hasActivatedAccount());
        assertEquals(SigninDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
