/*
 * Shows the book market screen: it hosts the category fragment, turns four header taps into
 * navigation plus an analytics event, and mirrors playback state on a status icon. A PlayerClient
 * made in onCreate and released in onDestroy delivers onPlay and onPause, which show the icon and
 * start or stop its frame animation after a short delay.
 */
package com.garrorex.yueya.market;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garrorex.common.base.BaseActivity;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.R;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.market.category.BookStoreCategoryFragment;
import com.garrorex.yueya.market.search.SearchFragment;
import com.garrorex.yueya.player.PlaybackListener;
import com.garrorex.yueya.player.PlayerClient;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 书行
 */
@ContentView(R.layout.activity_market)
public class MarketActivity extends BaseActivity implements PlaybackListener {
    private PlayerClient player;
    AnimationDrawable playAnimation;
    @ViewInject(R.id.iv_playStatus)
    ImageView playStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon's drawable must be an AnimationDrawable or this cast throws; the two runnables
        // later use this reference.
        playAnimation = (AnimationDrawable) playStatusView.getDrawable();
        // On restore the fragment manager re-creates the fragment itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            BookStoreCategoryFragment fragment = BookStoreCategoryFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragmentContainer, fragment).commit();
        }
        player = new PlayerClient(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Event({R.id.v_nav_back, R.id.ll_searchView, R.id.iv_playStatus, R.id.iv_shelf})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_nav_back:
                // finish only schedules closing, so the event below is still tracked.
                finish();
                AnalyticsTracker.trackEvent("BookStoreEvent", "Back", "Click");
                break;
            case R.id.ll_searchView:
                Navigator.openFragmentHolder(MarketActivity.this, SearchFragment.class);
                AnalyticsTracker.trackEvent("BookStoreEvent", "Search", "Click");
                break;
            case R.id.iv_playStatus:
                Navigator.openPlayer(this);
                AnalyticsTracker.trackEvent("BookStoreEvent", "AudioPlay", "Click");
                break;
            case R.id.iv_shelf:
                Navigator.openShelfTab(this);
                AnalyticsTracker.trackEvent("BookStoreEvent", "Bookshelf", "Click");
                break;
        }
    }

    @Override
    public final void onPlay(String voiceId) {
        playStatusView.setVisibility(View.VISIBLE);
        // Posting on the view runs the start on the UI thread. If onPause comes within the delay,
        // both runnables run in the order posted, so the animation ends stopped.
        playStatusView.postDelayed(new AnimationStarter(this), 200);
    }

    @Override
    public final void onPause(String voiceId) {
        // Stops the animation 200 ms later. A null voice id also hides the indicator, while any
        // other id leaves it visible but still.
        playStatusView.postDelayed(new AnimationStopper(this), 200);
        if (voiceId == null) {
            playStatusView.setVisibility(View.GONE);
        }
    }
}
