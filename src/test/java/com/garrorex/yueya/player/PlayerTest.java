package com.garrorex.yueya.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.common.base.FragmentHolderActivity;
import com.garrorex.yueya.AppHost;
import com.garrorex.yueya.R;
import com.garrorex.yueya.entity.voice.Voice;
import com.garrorex.yueya.market.BookStoreTest;
import com.garrorex.yueya.market.MarketActivity;
import com.garrorex.yueya.player.playlist.PlaylistManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import kale.bottomtab.view.RadioImageView;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private MarketActivity market;

    @Before
    public void setUp() throws Exception {
        Server.start();
        BookStoreTest.resetStatics();
        AppHost.bindServices();
        market = BookStoreTest.openMarket();
    }

    /** Opens the book page of a bookstore cell and waits for its voices; the device knows their audio (2 s each). */
    private FragmentHolderActivity openBook(int cell) {
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class,
                BookStoreTest.bookPage(market, cell)).setup().get();
        RecyclerView voices = page.findViewById(R.id.rv_voiceList);
        AppHost.idleUntil(() -> voices.getAdapter().getItemCount() > 0);
        for (int i = 0; i < voices.getChildCount(); i++) {
            Voice voice = (Voice) toggle(page, i).getTag();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getVoicePlayUrl()),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        return page;
    }

    private static RadioImageView toggle(FragmentHolderActivity page, int row) {
        return ((RecyclerView) page.findViewById(R.id.rv_voiceList)).getChildAt(row).findViewById(R.id.riv_play);
    }

    private static String playing() {
        return PlaylistManager.getInstance().currentVoiceId;
    }

    private static boolean animating(ImageView indicator) {
        return indicator.getVisibility() == View.VISIBLE && ((AnimationDrawable) indicator.getDrawable()).isRunning();
    }

    @Test
    public void aVoiceRowPlaysItsVoiceReportsThePlayAndTheNextVoiceFollowsAtItsEnd() {
        FragmentHolderActivity page = openBook(0);
        String first = ((Voice) toggle(page, 0).getTag()).getVoiceId();
        String second = ((Voice) toggle(page, 1).getTag()).getVoiceId();
        TextView count = (TextView) ((android.view.ViewGroup) page.findViewById(R.id.dtv_playCount)).getChildAt(1);
        int before = Integer.parseInt(count.getText().toString());

        toggle(page, 0).performClick();
        AppHost.idleUntil(() -> animating(page.findViewById(R.id.iv_playStatus)) && !count.getText().toString().equals("" + before));
        assertEquals(first, playing());
        assertTrue(toggle(page, 0).isChecked());
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        assertTrue(animating(market.findViewById(R.id.iv_playStatus)));

        toggle(page, 1).performClick();
        AppHost.idleUntil(() -> toggle(page, 1).isChecked() && second.equals(playing()));
        toggle(page, 0).performClick();
        AppHost.idleUntil(() -> toggle(page, 0).isChecked());
        assertEquals(2, PlaylistManager.getInstance().books.size());

        AppHost.idleUntil(() -> second.equals(playing()) && toggle(page, 1).isChecked());
        assertTrue(toggle(page, 1).isChecked());
        assertFalse(toggle(page, 0).isChecked());
        assertEquals(second, playing());
    }
}
