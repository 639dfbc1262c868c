/*
 * Hosts the topic, shelf and user tabs as fragments inside R.id.content. Each fragment is added
 * under a tag that is the decimal string of its tab id. switchFragment hides the current fragment
 * and then shows or lazily creates the one for the chosen tab, so tab fragments stay alive instead
 * of being replaced. The current tag is saved in onSaveInstanceState and used after recreation to
 * pick the current fragment again. Tab changes log an analytics event naming the tab being left,
 * and an intent's "tag" extra can select a tab. Favorites are synced at start when an activated
 * account exists.
 */
package com.garrorex.yueya;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.shelf.ShelfFragment;
import com.garrorex.yueya.topic.TopicFavorSync;
import com.garrorex.yueya.topic.today.TopicTodayFragment;
import com.garrorex.yueya.user.UserFragment;

import java.util.List;

import kale.bottomtab.view.BottomTabGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements BottomTabGroup.OnCheckedChangeListener {

    private TopicFavorSync topicSync;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    @ViewInject(R.id.btg_toolbar)
    private BottomTabGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        topicSync = new TopicFavorSync();

        // On a fresh start, the topic fragment is added directly and its tab checked, without
        // going through switchFragment.
        if (savedInstanceState == null) {
            currentFragment = new TopicTodayFragment();
            // The tag is String.valueOf of the tab id, the same form that switchFragment looks up
            // and onSaveInstanceState stores.
            fragmentManager.beginTransaction()
                    .add(R.id.content, currentFragment, String.valueOf(R.id.tab_topic))
                    .commit();
            tabGroup.check(R.id.tab_topic);
        } else {
            // After recreation, the saved tag picks the current fragment among those the manager
            // restored. Every other restored fragment is hidden in one transaction.
            String tag = savedInstanceState.getString("saved_fragment_tag");
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            for (Fragment fragment : fragments) {
                if (!fragment.getTag().equals(tag)) {
                    fragmentTransaction.hide(fragment);
                }
            }
            fragmentTransaction.commit();
            currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
            // The tag is parsed as an int, so it must hold the decimal string of a tab id.
            tabGroup.check(Integer.valueOf(currentFragment.getTag()));
        }
        // Registered after the initial check call above, so that call happens before this listener is
        // attached.
        tabGroup.setOnCheckedChangeListener(this);

        // The sync only starts when the application holds an activated account that also has a
        // customer id.
        if (XApplication.getInstance().hasActivatedAccount()) {
            topicSync.sync();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without a "tag" extra this falls back to the topic tab's id; the value must be a tab id,
        // not a fragment tag string.
        int tag = intent.getIntExtra("tag", R.id.tab_topic);
        tabGroup.check(tag);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tag that onCreate later matches against the restored fragments to choose
        // which one stays visible.
        outState.putString("saved_fragment_tag", currentFragment.getTag());
    }

    /**
     * tag is the decimal string of a tab id. A fragment already under that tag is reused;
     * otherwise a new one is built and added under the tag. If it is already current, only commit runs.
     */
    private void switchFragment(String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (currentFragment != fragment) {
            // The old fragment is hidden rather than removed, so its view and state stay in the
            // manager for the next switch back.
            transaction.hide(currentFragment);
            if (fragment != null) {
                currentFragment = fragment;
                transaction.show(currentFragment);
            } else {
                // The tag parses back to the tab id. For example, String.valueOf(R.id.tab_shelf)
                // yields R.id.tab_shelf here and builds a ShelfFragment.
                switch (Integer.valueOf(tag)) {
                    case R.id.tab_topic:
                        currentFragment = new TopicTodayFragment();
                        break;
                    case R.id.tab_shelf:
                        currentFragment = new ShelfFragment();
                        break;
                    case R.id.tab_user:
                        currentFragment = new UserFragment();
                        break;
                    default:
                        currentFragment = null;
                        break;
                }
                // The new fragment is added under the same tag, so the next findFragmentByTag for
                // this tab reuses it instead of building another.
                transaction.add(R.id.content, currentFragment, tag);
            }
        }
        transaction.commit();
    }

    @Override
    public final void onCheckedChanged(int id) {
        // Each tab case logs an event keyed by the kind of fragment being left, and does so before
        // switchFragment replaces currentFragment. Example: going from shelf to topic logs
        // BookshelfEvent, Home, Click. Choosing the tab already shown logs nothing, because no
        // instanceof branch matches.
        switch (id) {
            case R.id.tab_topic:
                if (currentFragment instanceof ShelfFragment) {
                    AnalyticsTracker.trackEvent("BookshelfEvent", "Home", "Click");
                } else if (currentFragment instanceof UserFragment) {
                    AnalyticsTracker.trackEvent("PersonPageEvent", "Home", "Click");
                }
                switchFragment(String.valueOf(id));
                break;
            case R.id.tab_shelf:
                if (currentFragment instanceof TopicTodayFragment) {
                    AnalyticsTracker.trackEvent("HomeEvent", "BookShelf", "Click");
                } else if (currentFragment instanceof UserFragment) {
                    AnalyticsTracker.trackEvent("PersonPageEvent", "BookShelf", "Click");
                }
                switchFragment(String.valueOf(id));
                break;
            case R.id.tab_user:
                if (currentFragment instanceof ShelfFragment) {
                    AnalyticsTracker.trackEvent("BookshelfEvent", "Person", "Click");
                } else if (currentFragment instanceof TopicTodayFragment) {
                    AnalyticsTracker.trackEvent("HomeEvent", "Person", "Click");
                }
                switchFragment(String.valueOf(id));
                break;
            // The history entry opens a separate screen without touching the fragments, so
            // currentFragment and the visible tab content stay as they were.
            case R.id.history:
                // 历史记录
                Navigator.openTopicHistory(this);
                break;
        }
    }

}
