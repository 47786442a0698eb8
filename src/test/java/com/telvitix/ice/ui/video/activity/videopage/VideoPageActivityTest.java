/*
 * Drives the swipe player from the tapped tab-2 card, as a user would, and offers each step as a
 * static helper that other tests import. Robolectric only records the card's start, so openPlayer
 * builds the activity from the recorded intent, which gives the player the app's own extras. The
 * network type and the autoplay preference are set before opening, because the tests then check
 * whether the page's CVideoView reached VIDEO_PLAY after settling.
 */
package com.telvitix.ice.ui.video.activity.videopage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.video.VideoFragmentTest;
import com.telvitix.ice.utils.InfoPreferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalberel.video.widget.Constant;
import com.zalberel.video.widget.view.CVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The vertical swipe player opened from a card of tab 2. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageActivityTest {

    /** Wi-Fi (on) or mobile data (off) as the connected network. */
    public static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow connectivity manager reports this NetworkInfo as the active one; both cases
        // are CONNECTED and available, so only the type tells Wi-Fi from mobile data.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the named video's card in tab 2 and returns the player it opens. */
    public static VideoPageActivity open(MainActivity main, String name) {
        return openPlayer(main, name).get();
    }

    /** The same, with the player's life cycle in the test's hands. */
    public static ActivityController<VideoPageActivity> openPlayer(MainActivity main, String name) {
        // If the card started nothing, the test fails here on the null intent rather than later on
        // a missing player.
        VideoFragmentTest.card(main, name).performClick();
        Intent intent = Screens.started(VideoPageActivity.class);
        assertNotNull(intent);
        // setup() takes the player through create, start, postCreate and resume and makes it
        // visible; later life-cycle steps are left to the caller.
        return Robolectric.buildActivity(VideoPageActivity.class, intent).setup();
    }

    /** The pager's page of the named video. */
    public static View page(VideoPageActivity player, String name) {
        ViewGroup pager = player.findViewById(R.id.vvp_back_play);
        // Only the pager's current children are searched, matched by their tv_content text; a name
        // with no laid-out page fails with an AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name.equals(text(page, R.id.tv_content))) return page;
        }
        throw new AssertionError("no page " + name);
    }

    public static String text(View page, int id) {
        // A missing id gives a NullPointerException and a view that is not a TextView gives a
        // ClassCastException.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    public static int status(View page) {
        return ((CVideoView) page.findViewById(R.id.jr_video)).mVideoStatus;
    }

    @Test
    public void swipePlayerPlaysOnWifi() throws Exception {
        wifi(true);
        InfoPreferences.putVideoAuto(true);
        MainActivity main = VideoFragmentTest.videoTab();
        VideoPageActivity player = open(main, "速滑精彩集锦");
        ViewPager pager = player.findViewById(R.id.vvp_back_play);
        assertEquals(2, pager.getCurrentItem());
        View page = page(player, "速滑精彩集锦");
        assertEquals("官方用户 发布", text(page, R.id.tv_author));
        assertEquals("85", text(page, R.id.tv_like_num));
        Screens.settle(1000);
        assertEquals(Constant.VideoStatus.VIDEO_PLAY, status(page));

        swipeUp(pager);
        assertEquals(3, pager.getCurrentItem());
        View next = page(player, "野雪速降");
        assertEquals("雪山飞狐 发布", text(next, R.id.tv_author));
        // Page heights follow each video's shape: the swiped-to page is portrait (width * 16 / 9)
        // and the first is landscape (width * 9 / 16); with integer division a 480-px pager gives
        // 853 and 270.
        int width = pager.getWidth();
        assertEquals(width * 16 / 9, next.findViewById(R.id.jr_rl_layout).getLayoutParams().height);
        assertEquals(width * 9 / 16, page.findViewById(R.id.jr_rl_layout).getLayoutParams().height);

        SmartRefreshLayout refresh = player.findViewById(R.id.srl_page);
        // SmartRefreshLayout.autoRefresh returns false when it cannot start a refresh, so a true
        // here shows the layout was idle.
        assertTrue(refresh.autoRefresh());
        assertTrue("a pull to refresh ends, so the next pull refreshes", refresh.autoRefresh());
    }

    @Test
    public void noAutoplayOnMobileDataOrWhenSwitchedOff() throws Exception {
        // No network is set first, so this half runs on Robolectric's default network; each test
        // gets a fresh environment, so the other test's Wi-Fi does not carry over.
        InfoPreferences.putVideoAuto(true);
        MainActivity main = VideoFragmentTest.videoTab();
        VideoPageActivity player = open(main, "速滑精彩集锦");
        Screens.settle(1000);
        assertEquals(Constant.VideoStatus.STATE_IDLE, status(page(player, "速滑精彩集锦")));
        player.finish();

        wifi(true);
        InfoPreferences.putVideoAuto(false);
        player = open(main, "速滑精彩集锦");
        Screens.settle(1000);
        assertEquals(Constant.VideoStatus.STATE_IDLE, status(page(player, "速滑精彩集锦")));
    }

    /** A finger drawn from the lower to the upper part of the pager. */
    private static void swipeUp(View pager) throws InterruptedException {
        // All events share one down time, and ten moves of 6% of the height carry the finger from
        // 80% to 20% within 100 ms, which the pager takes as a page forward.
        long down = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        float h = pager.getHeight();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, h * (0.8f - i * 0.06f), 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, h * 0.2f, 0));
        Screens.settle(1000);
    }
}
