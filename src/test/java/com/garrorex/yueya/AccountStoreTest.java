/*
 * Exercises XApplication's account store on the Sugar ORM tables. Activating a second account
 * demotes the first without deleting it, and deactivating leaves no active row. A plain User row
 * that shares a customer id neither blocks activation nor is changed by it.
 */
package com.garrorex.yueya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.orm.SugarRecord;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.entity.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    private static AccountUser account(XApplication app, String customerId) {
        // Parses through the app's own Gson; the token is "t-" plus the id, so c2 gets "t-c2".
        return app.gson.fromJson("{\"customerId\":\"" + customerId + "\",\"token\":\"t-" + customerId
                + "\",\"mobile\":\"13800000000\",\"nickName\":\"n\"}", AccountUser.class);
    }

    @Test
    public void activatedAccountIsStoredAndFoundAgain() {
        XApplication app = XApplication.getInstance();
        // Relies on each test starting with no stored account.
        assertFalse(app.hasActivatedAccount());

        app.activateAccount(account(app, "c1"));
        app.activateAccount(account(app, "c2"));

        // Reads the table directly, so the test checks the stored flag and not only what the app
        // reports.
        List<AccountUser> active = AccountUser.find(AccountUser.class, "is_activated = ?", "1");
        assertEquals(1, active.size());
        assertEquals("c2", active.get(0).getCustomerId());
        assertEquals("t-c2", active.get(0).getToken());
        // Two rows: c1 is still stored, just no longer active.
        assertEquals(2, SugarRecord.count(AccountUser.class, null, null));
        assertTrue(app.hasActivatedAccount());

        app.deactivateAccount();
        assertFalse(app.hasActivatedAccount());
        assertEquals(0, SugarRecord.count(AccountUser.class, "is_activated = ?", new String[]{"1"}));
    }

    @Test
    public void anAccountWhoseIdIsAlsoAStoredAnchorKeepsTheOtherAccounts() {
        XApplication app = XApplication.getInstance();
        app.activateAccount(account(app, "c1"));
        // the account's owner as the anchor of a stored voice, in the plain user table
        app.gson.fromJson("{\"customerId\":\"c2\",\"nickName\":\"n\"}", User.class).save();

        app.activateAccount(account(app, "c2"));
        assertEquals(2, SugarRecord.count(AccountUser.class, null, null));
        assertEquals(1, SugarRecord.count(AccountUser.class, "customer_id = ?", new String[]{"c1"}));
        // The User table still holds only its one row, so activation neither wrote to it nor
        // cleared it.
        assertEquals(1, SugarRecord.count(User.class, null, null));
    }
}
