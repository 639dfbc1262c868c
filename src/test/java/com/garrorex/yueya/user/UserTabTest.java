/*
 * Tests of the "my" tab, which shows the account's name and its favourite and download counts, and
 * whose items open the other user screens. The shared helpers are also used by the favourites
 * tests. openUserTab restarts the stub server, binds the services, builds the main activity and
 * selects the tab. signIn goes through the dialog that the favourites item raises while signed
 * out. Answer collects a callback's result so that a test can call a repository or service
 * directly and then wait for it with await.
 */
package com.garrorex.yueya.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.MainActivity;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.topic.TopicFavor;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.set.SettingActivity;
import com.baselib.android.callback.ResultCallback;
import com.garrorex.yueya.topic.TopicFavorRepositoryImpl;
import com.garrorex.yueya.user.mydownlod.MyDownloadVoicesAvtivity;
import com.garrorex.yueya.user.myfavorates.MyFavoratesActivity;
import com.garrorex.yueya.user.userinfo.UserInfoEditActivity;
import com.garrorex.yueya.user.userinfo.UserInfoServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

/** J36: the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    /** Keeps what one of the app's callbacks was given. */
    public static final class Answer<T> implements ResultCallback<T> {
        /**
         * Stays null until onSuccess runs. A success that passes null is indistinguishable from no
         * answer.
         */
        public T value;
        /**
         * The boxed Integer lets null mean that no error has arrived, since an int error code of 0
         * could not be told apart from none.
         */
        public Integer error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onError(int errorCode) {
            error = errorCode;
        }

        /**
         * Waits for either a success or an error and returns only the value, so after an error the
         * caller gets null and must read error itself.
         */
        public T await() {
            AppHost.idleUntil(() -> value != null || error != null);
            return value;
        }
    }

    /** Opens the app on the "my" tab. */
    public static MainActivity openUserTab() {
        Server.stop(); // fresh seed data for each test
        Server.start();
        AppHost.bindServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        // The condition is always true: this call is here for the idling it performs after the
        // click, not to wait for a particular state.
        AppHost.idleUntil(() -> true);
        return main;
    }

    /** Signs in with the seeded account through the sign-in dialog the tab's favourites item opens. */
    public static void signIn(MainActivity main) {
        // While signed out the favourites item shows the sign-in dialog tagged "signin" instead of
        // opening the list.
        main.findViewById(R.id.slitem_favor).performClick();
        AppHost.idleUntil(() -> true);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("signin");
        ((EditText) dialog.getDialog().findViewById(R.id.username_input)).setText("13800000000");
        ((EditText) dialog.getDialog().findViewById(R.id.password_input)).setText("123456");
        dialog.getDialog().findViewById(R.id.signin).performClick();
        // Returns only after the application holds an activated account, so callers can act as
        // signed in straight away.
        AppHost.idleUntil(() -> XApplication.getInstance().hasActivatedAccount());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    MainActivity main;

    @Before
    public void setUp() {
        main = openUserTab();
    }

    @Test
    public void signedOutTheTabAsksToSignInAndShowsTheAccountAfter() {
        assertEquals(main.getString(R.string.unlogin), text(main, R.id.nickname));
        // Signed out, the download count is 0 because nothing has been downloaded in this test.
        assertEquals("0", text(main, R.id.my_download_count));
        signIn(main);
        assertEquals("体验用户", text(main, R.id.nickname));
    }

    @Test
    public void signedInTheTabShowsTheServersProfileAndOpensTheItems() {
        signIn(main);
        // The favourite and the new nickname go straight through the repository and the service,
        // not through this activity, so the screen can learn of them only from the server.
        Answer<TopicFavor> favor = new Answer<>();
        new TopicFavorRepositoryImpl().addFavor("t01", favor);
        favor.await();
        Answer<AccountUser> renamed = new Answer<>(); // as from another phone
        new UserInfoServiceImpl().updateNickname("新昵称", renamed);
        renamed.await();

        // A new activity is built so that the tab loads the profile again. The first wait only
        // idles, and the second waits for the server's nickname to reach the view.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.tab_user).performClick();
        AppHost.idleUntil(() -> true);
        AppHost.idleUntil(() -> text(again, R.id.nickname).equals("新昵称"));
        assertEquals("新昵称", text(again, R.id.nickname));
        // The refreshed profile is stored on the application's current account as well as shown on
        // screen.
        assertEquals("新昵称", XApplication.getInstance().currentAccount.getNickName());
        assertEquals("1", text(again, R.id.my_favor_count));

        // The two arrays are parallel: each index pairs a tab item with the activity it must
        // start.
        int[] items = {R.id.slitem_userinfo, R.id.slitem_favor, R.id.slitem_set, R.id.slitem_download};
        Class<?>[] screens = {UserInfoEditActivity.class, MyFavoratesActivity.class, SettingActivity.class,
                MyDownloadVoicesAvtivity.class};
        for (int i = 0; i < items.length; i++) {
            again.findViewById(items[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by that pass's click.
            assertEquals(screens[i].getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
