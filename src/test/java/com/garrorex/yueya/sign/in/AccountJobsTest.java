/*
 * Drives the account flows under Robolectric against the test backend. These are sign-in from the
 * shelf's need-login prompt, the sign-in screen started after a refused token, registration and
 * password reset through SignupActivity, a password change from the profile editor, and sign-out
 * from settings. Each test starts from the seed and ends with AppHost.leave. The helpers type into
 * dialogs and screens, pop recorded intents into new activities, and wait for toasts that follow
 * asynchronous answers. Server gives the last SMS code sent to a number and can be stopped and
 * started to drop the connection or forget tokens. logon calls LoginApiImpl directly to confirm
 * which password the server accepts.
 */
package com.garrorex.yueya.sign.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.common.widget.LoadStatusView;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.CommWebActivity;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicFavor;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.set.SettingActivity;
import com.garrorex.yueya.shelf.ShelfBooksFragment;
import com.garrorex.yueya.shelf.ShelfJobsTest;
import com.garrorex.yueya.sign.up.SignupActivity;
import com.garrorex.yueya.topic.TopicFavorRepositoryImpl;
import com.garrorex.yueya.user.UserTabTest;
import com.garrorex.yueya.user.userinfo.UserInfoEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Server;

/** J31-J35: sign in, register, reset or change the password, sign out, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void start() {
        AppHost.startFromSeed(); // one account, no favourites
    }

    @After
    public void stop() {
        AppHost.leave(); // the next test class starts from the seed too
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Dialog dialog, String mobile, String password) {
        ((EditText) dialog.findViewById(R.id.username_input)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.password_input)).setText(password);
        dialog.findViewById(R.id.signin).performClick();
    }

    /** The shelf tab of a fresh start and the sign-in dialog its need-login prompt opens. */
    static Dialog signInDialog(ShelfBooksFragment shelf) {
        LoadStatusView needLogin = shelf.getView().findViewById(R.id.shelf_needlogin_view);
        // The prompt shows the empty status only while signed out, so a leftover session fails
        // here.
        assertEquals(LoadStatusView.STATUS_EMPTY, needLogin.getStatus());
        needLogin.findViewById(R.id.loadstatus_option).performClick();
        idle();
        return ((DialogFragment) shelf.getFragmentManager().findFragmentByTag("signin")).getDialog();
    }

    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Checking the class first makes a wrong navigation fail with a clear mismatch instead of
        // building the wrong activity.
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        idle();
        return controller;
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void awaitToast(String text) {
        // The toast follows a network answer, so it is awaited rather than read at once.
        AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Code step then password step of SignupActivity, with the code from the stand-in's outbox. */
    static void codeAndPassword(Activity signup, String mobile, String password) {
        // The code is taken from the server's record of the last SMS to this number, so it is
        // always the valid one.
        enter(signup, R.id.smscode_input, Server.lastSmsCode(mobile));
        click(signup, R.id.smscode_next);
        // The password step appears only after the server accepts the code.
        AppHost.idleUntil(() -> signup.findViewById(R.id.password_set) != null);
        enter(signup, R.id.password_set, password);
        enter(signup, R.id.password_set_check, password);
        click(signup, R.id.finish);
    }

    static AccountUser logon(String mobile, String password) {
        UserTabTest.Answer<AccountUser> result = new UserTabTest.Answer<>();
        new LoginApiImpl().login(mobile, password, result);
        // Waits on Answer until the login replies, so callers get the user or a failure inline.
        return result.await();
    }

    @Test
    public void signInActivatesTheAccountSyncsFavouritesAndUpdatesTheTabs() {
        // a favourite kept on the server only, as made on another device
        XApplication.getInstance().activateAccount(logon("13800000000", "123456"));
        // The favourite is made on the server, then its local row is deleted and the account
        // deactivated, so only the server holds it when the dialog signs in.
        new TopicFavorRepositoryImpl().addFavor("t01", new UserTabTest.Answer<>());
        AppHost.idleUntil(() -> TopicFavor.count(TopicFavor.class, null, null) == 1);
        TopicFavor.deleteAll(TopicFavor.class, null);
        XApplication.getInstance().deactivateAccount();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_user);
        ShelfBooksFragment shelf = ShelfJobsTest.openShelfTab(main);
        Dialog dialog = signInDialog(shelf);
        type(dialog, "13800000000", "123456");
        // The synced favourite reappearing locally shows that sign-in pulled favourites from the
        // server.
        AppHost.idleUntil(() -> TopicFavor.count(TopicFavor.class, null, null) == 1);
        assertEquals("C10000", XApplication.getInstance().currentAccount.getCustomerId());
        // Exactly one AccountUser row is marked active after sign-in.
        assertEquals(1, AccountUser.count(AccountUser.class, "is_activated = ?", new String[]{"1"}));
        assertFalse(dialog.isShowing());
        assertEquals(LoadStatusView.STATUS_GONE, ((LoadStatusView) shelf.getView().findViewById(R.id.shelf_needlogin_view)).getStatus());
        assertEquals("体验用户", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void theSignInDialogChecksItsFieldsAndShowsAWrongPassword() {
        Dialog dialog = signInDialog(ShelfJobsTest.openShelfTab(Robolectric.buildActivity(MainActivity.class).setup().get()));
        // The first three checks fail before any request is made, so their toasts can be read at
        // once; the wrong password needs the server and is awaited.
        type(dialog, "", "123456");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(dialog, "12345", "123456");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(dialog, "13800000000", "123");
        assertEquals("密码须为6到20位", ShadowToast.getTextOfLatestToast());
        type(dialog, "13800000000", "654321");
        awaitToast("密码错误");
        assertTrue(dialog.isShowing());
        assertFalse(XApplication.getInstance().hasActivatedAccount());
    }

    @Test
    public void theSignInScreenAfterATokenErrorClosesOnceSignedIn() {
        // Built without extras, as when the app starts this screen after a token error.
        ActivityController<SigninDialogActivity> screen = Robolectric.buildActivity(SigninDialogActivity.class).setup();
        idle();
        type(((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("signin")).getDialog(),
                "13800000000", "123456");
        AppHost.idleUntil(() -> screen.get().isFinishing());
        assertTrue(XApplication.getInstance().hasActivatedAccount());
    }

    @Test
    public void theSignInScreenKeepsOneDialogWhenTurnedAndIgnoresAnAnswerAfterItClosed() {
        ActivityController<SigninDialogActivity> screen = Robolectric.buildActivity(SigninDialogActivity.class).setup();
        idle();
        screen.recreate(); // the screen is turned
        idle();
        // After recreation only the restored sign-in fragment exists; a second one would mean the
        // screen added another dialog on top.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        Dialog dialog = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("signin")).getDialog();
        type(dialog, "13800000000", "654321");
        ShadowDialog.getLatestDialog().onBackPressed(); // the progress is cancelled while the login is in flight
        dialog.findViewById(R.id.cancle).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions(); // the dialog is gone before the answer
        // About a second of wall-clock time lets the late login answer arrive; it must neither
        // sign in nor keep the screen open.
        long end = System.currentTimeMillis() + 1000;
        AppHost.idleUntil(() -> System.currentTimeMillis() > end);
        assertTrue(screen.get().isFinishing());
        assertFalse(XApplication.getInstance().hasActivatedAccount());
    }

    @Test
    public void aFavouriteSyncFailingAfterTheSignInDialogClosedIsQuiet() {
        ShelfBooksFragment shelf = ShelfJobsTest.openShelfTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        Dialog dialog = signInDialog(shelf);
        LoginDialogFragment signin = (LoginDialogFragment) shelf.getFragmentManager().findFragmentByTag("signin");
        AccountUser user = logon("13800000000", "123456");
        Server.stop(); // the connection is lost before the favourites sync
        // Called by hand so the answer arrives with the server already down and the sync certain
        // to fail.
        signin.onLoginSuccess(user); // the login's answer, as the presenter hands it on
        shelf.getFragmentManager().executePendingTransactions(); // the dialog is gone before the sync fails
        // Gives the failing sync time to report; a dialog or toast from it would break the checks
        // below.
        long end = System.currentTimeMillis() + 1000;
        AppHost.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(dialog.isShowing());
        assertTrue(XApplication.getInstance().hasActivatedAccount());
    }

    @Test
    public void aRefusedTokenSignsTheTabsOutWhenTheSignInScreenIsCancelled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.recyclerview_pager);
        ShelfBooksFragment shelf = ShelfJobsTest.openShelfTab(main);
        ShelfJobsTest.signIn(shelf);
        click(main, R.id.tab_user);
        TextView nickname = main.findViewById(R.id.nickname);
        AppHost.idleUntil(() -> "体验用户".equals(nickname.getText().toString()));
        Server.stop();
        Server.start(); // a new backend knows no token of this session
        click(main, R.id.tab_topic); // back to today's cards, where the user taps
        AppHost.idleUntil(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).findViewById(R.id.favorImg).performClick();
        // The refused token deactivates the account and starts the sign-in screen from the
        // application context.
        AppHost.idleUntil(() -> !XApplication.getInstance().hasActivatedAccount());
        Intent next = shadowOf(XApplication.getInstance()).getNextStartedActivity();
        assertEquals(SigninDialogActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SigninDialogActivity> screen = Robolectric.buildActivity(SigninDialogActivity.class, next).setup();
        idle();
        ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("signin")).getDialog()
                .findViewById(R.id.cancle).performClick();
        idle();
        assertTrue(screen.get().isFinishing());
        assertEquals("未登录", nickname.getText().toString());
        assertEquals(LoadStatusView.STATUS_EMPTY, ((LoadStatusView) shelf.getView().findViewById(R.id.shelf_needlogin_view)).getStatus());
    }

    @Test
    public void registerByMobileCodeAndPassword() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signInDialog(ShelfJobsTest.openShelfTab(main)).findViewById(R.id.signup).performClick();
        Activity signup = started(main, SignupActivity.class).get();
        click(signup, R.id.signup_agreement);
        // The agreement link starts a web screen that receives the page in its url extra.
        assertEquals("http://app.books.example/books/register.html",
                shadowOf(signup).getNextStartedActivity().getStringExtra("url"));
        enter(signup, R.id.mobile_input, "13900000001");
        click(signup, R.id.next);
        awaitToast("验证码已发送");
        String first = Server.lastSmsCode("13900000001");
        assertEquals("验证码已发送至+86 13900000001", ((TextView) signup.findViewById(R.id.smscode_mobile)).getText().toString());
        TextView resend = signup.findViewById(R.id.sign_resend);
        assertEquals("60秒后重新发送", resend.getText().toString());
        // The clock moves a second at a time for sixty steps, so each countdown tick runs and the
        // label returns to the resend text.
        for (int second = 0; second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("重新发送", resend.getText().toString());
        resend.performClick();
        // Resending produces a new code, so the wait is for the server's last code to change.
        AppHost.idleUntil(() -> !first.equals(Server.lastSmsCode("13900000001")));
        assertEquals("60秒后重新发送", resend.getText().toString());

        codeAndPassword(signup, "13900000001", "abc123");
        awaitToast("注册成功");
        assertEquals("13900000001", XApplication.getInstance().currentAccount.getMobile());
        assertEquals(MainActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signup.isFinishing());
    }

    @Test
    public void signUpRefusesNoAgreementARegisteredMobileAndAWrongCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signInDialog(ShelfJobsTest.openShelfTab(main)).findViewById(R.id.signup).performClick();
        Activity signup = started(main, SignupActivity.class).get();
        enter(signup, R.id.mobile_input, "13800000000");
        // The agreement starts accepted, so this first click unchecks it.
        click(signup, R.id.rv_signup_agreement);
        click(signup, R.id.next);
        assertEquals("请先同意注册协议", ShadowToast.getTextOfLatestToast());
        click(signup, R.id.rv_signup_agreement);
        click(signup, R.id.next);
        // The seeded number is already registered, so the server refuses to send a code.
        awaitToast("该手机号已注册");
        enter(signup, R.id.mobile_input, "13900000002");
        click(signup, R.id.next);
        awaitToast("验证码已发送");
        // Picks a code that cannot match the sent one: if the sent code is "000000", "111111" is
        // used instead.
        enter(signup, R.id.smscode_input, "000000".equals(Server.lastSmsCode("13900000002")) ? "111111" : "000000");
        click(signup, R.id.smscode_next);
        awaitToast("验证码错误");
        // The password step never appears after a wrong code.
        assertNull(signup.findViewById(R.id.password_set));
    }

    @Test
    public void aForgottenPasswordIsResetByMobileAndCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signInDialog(ShelfJobsTest.openShelfTab(main)).findViewById(R.id.forget_password).performClick();
        Activity signup = started(main, SignupActivity.class).get();
        // In forgot-password mode the agreement row is hidden and the title changes.
        assertEquals(View.GONE, signup.findViewById(R.id.agreement_lable_lay).getVisibility());
        assertEquals("忘记密码", ((TextView) signup.findViewById(R.id.title)).getText().toString());
        enter(signup, R.id.mobile_input, "13800000000");
        click(signup, R.id.next);
        awaitToast("验证码已发送");
        codeAndPassword(signup, "13800000000", "654321");
        awaitToast("密码修改成功");
        // The reset leaves the user signed in, and the new password is the one the server accepts.
        assertTrue(XApplication.getInstance().hasActivatedAccount());
        assertEquals("C10000", logon("13800000000", "654321").getCustomerId());
    }

    @Test
    public void aSignedInUserChangesThePasswordFromTheProfileEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShelfJobsTest.signIn(ShelfJobsTest.openShelfTab(main));
        click(main, R.id.tab_user);
        click(main, R.id.slitem_userinfo);
        Activity editor = started(main, UserInfoEditActivity.class).get();
        click(editor, R.id.edit_password);
        // The editor sends the code itself, and the SignupActivity it starts opens at the code
        // step for the account's mobile.
        awaitToast("验证码已发送");
        ActivityController<SignupActivity> signup = started(editor, SignupActivity.class);
        assertEquals("验证码已发送至+86 13800000000", ((TextView) signup.get().findViewById(R.id.smscode_mobile)).getText().toString());
        codeAndPassword(signup.get(), "13800000000", "abcdef");
        awaitToast("密码修改成功");
        assertTrue(signup.get().isFinishing());
        assertTrue(XApplication.getInstance().hasActivatedAccount());
        assertEquals("C10000", logon("13800000000", "abcdef").getCustomerId());
    }

    @Test
    public void signOutReturnsTheTabsToTheirSignedOutState() {
        // Starts signed in with three books on the shelf.
        ShelfBooksFragment shelf = ShelfJobsTest.shelf(false);
        MainActivity main = (MainActivity) shelf.getActivity();
        click(main, R.id.tab_user);
        click(main, R.id.slitem_set);
        ActivityController<SettingActivity> settings = started(main, SettingActivity.class);
        click(settings.get(), R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(settings.get().isFinishing());
        assertFalse(XApplication.getInstance().hasActivatedAccount());
        assertEquals("未登录", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
        RecyclerView books = shelf.getView().findViewById(R.id.shelfbooks_recyclerview);
        // The shelf list is emptied at once, not left showing the old books.
        assertEquals(0, books.getAdapter().getItemCount());
        assertEquals(LoadStatusView.STATUS_EMPTY, ((LoadStatusView) shelf.getView().findViewById(R.id.shelf_needlogin_view)).getStatus());
        // A settings screen opened while signed out hides the logout button.
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.logout).getVisibility());

        type(signInDialog(shelf), "13800000000", "123456"); // signing in again reloads the shelf
        // Signing in again reloads the three books plus the add cell.
        AppHost.idleUntil(() -> books.getAdapter().getItemCount() == 4);
        assertEquals(4, books.getAdapter().getItemCount());
    }
}
