/*
 * Shows the personal page: avatar, name, favorite and download counts, and a play button that
 * animates while audio plays. Views are filled from the application's current account and the
 * local DownloadVoice and TopicFavor records. With an active account the fragment also asks the
 * presenter's fetcher for a fresh profile, and UserInfoUpdateCallback saves it and calls refresh()
 * to redraw. EventBus delivers sign-in and logout events and PlayerClient delivers play and pause
 * callbacks; onCreate sets up both and onDestroy undoes them.
 */
package com.garrorex.yueya.user;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.common.util.ImageLoaderHelper;
import com.garrorex.common.util.StringUtils;
import com.garrorex.common.widget.RoundImageView;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.entity.event.LogoutEvent;
import com.garrorex.yueya.entity.topic.TopicFavor;
import com.garrorex.yueya.entity.user.AccountUser;
import com.garrorex.yueya.entity.voice.DownloadVoice;
import com.garrorex.yueya.player.PlaybackListener;
import com.garrorex.yueya.player.PlayerClient;
import com.garrorex.yueya.set.SettingActivity;
import com.garrorex.yueya.sign.in.LoginDialogFragment;
import com.garrorex.yueya.user.mydownlod.MyDownloadVoicesAvtivity;
import com.garrorex.yueya.user.myfavorates.MyFavoratesActivity;
import com.garrorex.yueya.user.userinfo.UserInfoEditActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的
 */
@ContentView(R.layout.frag_user)
public final class UserFragment extends BaseFragment implements PlaybackListener, UserRefreshListener {

    @ViewInject(R.id.avator)
    private RoundImageView avatarView;

    @ViewInject(R.id.nickname)
    private TextView nicknameView;

    @ViewInject(R.id.my_favor_count)
    private TextView favorCountView;

    @ViewInject(R.id.my_download_count)
    private TextView downloadCountView;

    @ViewInject(R.id.toplay)
    ImageView playButton;

    private PlayerClient player;

    /**
     * Package-visible so StartAnimationTask and StopAnimationTask can drive it; taken from
     * playButton in onViewCreated, so it is null before then.
     */
    AnimationDrawable playAnimation;

    private boolean hidden;

    private UserInfoPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the @Subscribe methods below can run at any point
        // in between.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        player = new PlayerClient(getActivity(), this);
        // The presenter keeps this fragment as its refresh listener and creates the
        // ProfileInfoFetcher used in onViewCreated.
        presenter = new UserInfoPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With an active account the locally stored values are drawn at once and then refreshed
        // from the server; without one only the download count is filled in.
        if (XApplication.getInstance().hasActivatedAccount()) {
            updateUserViews();
            // The result arrives later: on success the callback updates currentAccount and calls
            // refresh(), which redraws through updateUserViews. The error callback does nothing.
            presenter.fetcher.fetchUserInfo(new UserInfoUpdateCallback(presenter));
        } else {
            List<DownloadVoice> downloads = DownloadVoice.listAll(DownloadVoice.class);
            if (downloads != null) {
                downloadCountView.setText(StringUtils.formatCount(DownloadVoice.listAll(DownloadVoice.class).size()));
            }
        }
        // The cast requires the toplay image's drawable to be an AnimationDrawable.
        playAnimation = (AnimationDrawable) playButton.getDrawable();
    }

    /**
     * Redraws from local data only: first the download count from all DownloadVoice rows, then,
     * when currentAccount is set, the avatar, a display name and the favorite count.
     */
    private void updateUserViews() {
        List<DownloadVoice> downloads = DownloadVoice.listAll(DownloadVoice.class);
        if (downloads != null) {
            downloadCountView.setText(StringUtils.formatCount(DownloadVoice.listAll(DownloadVoice.class).size()));
        }
        AccountUser account = XApplication.getInstance().currentAccount;
        if (account != null) {
            ImageLoaderHelper.displayImageWithPlaceholder(account.getAvatarUrl(),
                    avatarView, R.drawable.ic_default_avatar);
            // Falls back to the mobile number when no nickname is set.
            if (account.getNickName() != null) {
                nicknameView.setText(account.getNickName());
            } else {
                nicknameView.setText(account.getMobile());
            }
            // The favorite count is recounted from TopicFavor rows matching the current customer
            // id, or 0 when no account is activated, and saved to the account before it is shown.
            // For example, three matching rows give 3.
            account.setFavorTopicCount(XApplication.getInstance().hasActivatedAccount() ? (int) TopicFavor.count(TopicFavor.class,
                    "customer_id = ?", new String[]{XApplication.getInstance().currentAccount.getCustomerId()}) : 0);
            account.update();
            favorCountView.setText(StringUtils.formatCount(account.getFavorTopicCount()));
        }
    }

    /**
     * Handles the buttons that work without an account: downloads, player and settings. Each
     * navigation is followed by an analytics event.
     */
    @Event({R.id.slitem_set, R.id.toplay, R.id.slitem_download})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.slitem_download:
                Intent downloadIntent = new Intent(getActivity(), MyDownloadVoicesAvtivity.class);
                getActivity().startActivity(downloadIntent);
                AnalyticsTracker.trackEvent("PersonPageEvent", "MyDownload", "Click");
                break;
            case R.id.toplay:
                Navigator.openPlayer(getContext());
                AnalyticsTracker.trackEvent("PersonPageEvent", "AudioPlay", "Click");
                break;
            case R.id.slitem_set:
                Intent setIntent = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(setIntent);
                AnalyticsTracker.trackEvent("PersonPageEvent", "Settings", "Click");
        }
    }

    /**
     * Without an activated account, every entry here shows the login dialog instead, and no event
     * is tracked on that path.
     */
    @Event({R.id.slitem_userinfo, R.id.slitem_favor})
    private void onNeedLoginClick(View view) {
        if (!XApplication.getInstance().hasActivatedAccount()) {
            LoginDialogFragment loginDialog = new LoginDialogFragment();
            loginDialog.show(getFragmentManager(), "signin");
        } else {
            switch (view.getId()) {
                case R.id.slitem_userinfo:
                    Intent infoIntent = new Intent(getActivity(), UserInfoEditActivity.class);
                    getActivity().startActivity(infoIntent);
                    AnalyticsTracker.trackEvent("PersonPageEvent", "MyPersonalDetail", "Click");
                    break;
                case R.id.slitem_favor:
                    Intent favorIntent = new Intent(getActivity(), MyFavoratesActivity.class);
                    getActivity().startActivity(favorIntent);
                    AnalyticsTracker.trackEvent("PersonPageEvent", "MyFavorite", "Click");
                    break;

            }

        }
    }

    /**
     * Redraws every time. Screen tracking is skipped while hidden, because onHiddenChanged(false) tracks the
     * screen when it is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUserViews();
        if (!hidden) {
            AnalyticsTracker.trackScreen("PersonPage");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that onResume can tell whether the page is visible before tracking it.
        this.hidden = hidden;
        if (!hidden) {
            updateUserViews();
            AnalyticsTracker.trackScreen("PersonPage");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so EventBus stops holding and calling this
        // fragment.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        player.release();
    }

    /**
     * Runs on the main thread because it touches views. It draws from the posted user rather than
     * currentAccount, and uses the user's own favorite count instead of recounting TopicFavor
     * rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigninCompleteEvent(AccountUser user) {
        if (user != null) {
            ImageLoaderHelper.displayImageWithPlaceholder(user.getAvatarUrl(),
                    avatarView, R.drawable.ic_default_avatar);
            if (user.getNickName() != null) {
                nicknameView.setText(user.getNickName());
            } else {
                nicknameView.setText(user.getMobile());
            }
            List<DownloadVoice> downloads = DownloadVoice.listAll(DownloadVoice.class);
            if (downloads != null) {
                downloadCountView.setText(StringUtils.formatCount(DownloadVoice.listAll(DownloadVoice.class).size()));
            }
            favorCountView.setText(StringUtils.formatCount(user.getFavorTopicCount()));
        }
    }

    /**
     * Resets the name, avatar and favorite count to the logged-out state; the download count is
     * left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {

        nicknameView.setText(getString(R.string.unlogin));
        avatarView.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_avatar));
        favorCountView.setText("");
    }

    @Override
    public void onPlay(String voiceId) {
        // The button appears at once, but its animation starts 200 ms later through
        // StartAnimationTask.
        playButton.setVisibility(View.VISIBLE);
        playButton.postDelayed(new StartAnimationTask(this), 200L);
    }

    @Override
    public void onPause(String voiceId) {
        // Uses the same 200 ms delay as the start, so a stop posted after a start runs after it.
        playButton.postDelayed(new StopAnimationTask(this), 200L);
        // A null voiceId hides the button; otherwise it stays visible while paused.
        if (voiceId == null) {
            playButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by UserInfoUpdateCallback after the fetched profile has been saved.
     */
    @Override
    public void refresh() {
        updateUserViews();
    }
}
