/*
 * Main bookshelf page: hosts ShelfBooksFragment as a child, opens the player, the book market and
 * the QR scanner, and animates the play button while audio plays. PlayerClient reports playback
 * through onPlay and onPause, which post delayed tasks that start or stop the button's frame
 * animation. Scanning needs an activated account and camera access, which is requested at runtime
 * on Android 6.0 and later. As a ShelfHost it describes the root shelf, with type 0 and no folder
 * id. Page views are tracked from both onResume and setUserVisibleHint.
 */
package com.garrorex.yueya.shelf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.garrorex.common.base.BaseFragment;
import com.garrorex.common.util.AnalyticsTracker;
import com.garrorex.yueya.Navigator;
import com.garrorex.yueya.R;
import com.garrorex.yueya.XApplication;
import com.garrorex.yueya.player.PlaybackListener;
import com.garrorex.yueya.player.PlayerClient;
import com.garrorex.yueya.sign.in.LoginDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_shelf)
public final class ShelfFragment extends BaseFragment implements PlaybackListener, ShelfHost
{
    @ViewInject(R.id.toplay)
    ImageView         toPlayView;
    private ShelfBooksFragment shelfContent;
    private PlayerClient       audioPlayer;
    /**
     * Package-private for StartAnimationTask and StopAnimationTask; the play button's drawable
     * must be an AnimationDrawable or the cast in onViewCreated fails.
     */
    AnimationDrawable animation;
    /**
     * Last visibility hint; onResume skips tracking when setUserVisibleHint has already recorded
     * this page as visible.
     */
    private boolean   visible;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        audioPlayer = new PlayerClient(this.getActivity(),this);
        animation = (AnimationDrawable)toPlayView.getDrawable();
        // Only on first creation; after a restore the child fragment manager brings back the
        // existing child, and adding another would stack a second one.
        if (savedInstanceState == null)
        {
            shelfContent = new ShelfBooksFragment();
        getChildFragmentManager().beginTransaction()
                               .add(R.id.shelf_content, shelfContent)
                               .commit();
        }
    }

    @Event(value = {R.id.toplay, R.id.toBooksCity})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.toplay:
                Navigator.openPlayer(getActivity());
                AnalyticsTracker.trackEvent("BookshelfEvent", "AudioPlay", "Click");
                break;
            case R.id.toBooksCity:
                Navigator.openMarket(getActivity());
                AnalyticsTracker.trackEvent("BookshelfEvent", "BookStore", "Click");
                break;
        }
    }

    @Event(value = {R.id.toQr})
    private void onNeedLoginClick(View view)
    {
        // Without an activated account the click only opens the login dialog.
        if (!XApplication.getInstance().hasActivatedAccount())
        {
            LoginDialogFragment fg = new LoginDialogFragment();
            fg.show(getFragmentManager(), "signin");
        }
        else
        {
            switch (view.getId())
            {
                case R.id.toQr:
                    // From Android 6.0 the camera permission is granted at runtime; request code 0
                    // is matched in onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                        }
                        else
                        {
                            if (checkCameraAvailable())
                                Navigator.openScanner(getActivity());
                            else
                                Navigator.showCameraPermissionDialog(getActivity());
                        }
                    }
                    else
                    {
                        // Earlier versions grant permissions at install, so only the device check
                        // remains.
                        if (checkCameraAvailable())
                            Navigator.openScanner(getActivity());
                        else
                            Navigator.showCameraPermissionDialog(getActivity());
                    }
                    // Tracked for every signed-in scan tap, including taps that only ask for
                    // permission.
                    AnalyticsTracker.trackEvent("BookshelfEvent", "Scan", "Click");
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 0:
                // an interrupted request delivers empty results and counts as denied
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Navigator.openScanner(getActivity());
                }
                else
                {
                    Navigator.showCameraPermissionDialog(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tests the camera by opening the first back-facing camera and writing its parameters back.
     * Any exception gives false, for example a camera in use, or a null from Camera.open on a
     * device without a back camera, which fails at getParameters. The camera is released whenever
     * it was opened, even if a later step threw.
     */
    private static boolean checkCameraAvailable()
    {
        boolean available = true;
        Camera c = null;
        try
        {
            c = Camera.open(); // attempt to get a Camera instance
            //open failed will throw exception
            Camera.Parameters params = c.getParameters();
            c.setParameters(params);
        }
        catch (Exception e)
        {
            // Camera is not available (in use or does not exist)
            available = false;
        }
        if (c != null)
            c.release();
        return available;
    }

    @Override
    public int getShelfType()
    {
        return 0;
    }

    @Override
    public String getFolderId()
    {
        // Null marks the root shelf rather than a folder.
        return null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the player client with the view; the next onViewCreated makes a new one.
        audioPlayer.release();
    }

    @Override
    public void onPlay(String playingAudioId)
    {
        toPlayView.setVisibility(View.VISIBLE);
        // Start and stop use the same 200 ms delay, so the posted tasks run in the order the
        // playback events arrived.
        toPlayView.postDelayed(new StartAnimationTask(this), 200);
    }

    @Override
    public void onPause(String pausedAudioId)
    {
        toPlayView.postDelayed(new StopAnimationTask(this), 200);
        // A null id hides the button; a paused track keeps it visible with its animation stopped.
        if (pausedAudioId == null)
        toPlayView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!visible)
            AnalyticsTracker.trackScreen("BookshelfPage");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (isVisibleToUser)
        {
            AnalyticsTracker.trackScreen("BookshelfPage");
        }
    }
}
