/*
 * Exercises the video widget inside the live player, whose network in these tests is not Wi-Fi, so
 * the first press of play raises the data warning. The first test walks the controls in order,
 * with each step starting from the state the one before left: warning, play, pause, seek, full
 * screen and back, then the end of the media. The other tests swap sources on one widget and drive
 * IjkExoMediaPlayer without a view. Time comes partly from the main Looper's virtual clock and
 * partly from real waits.
 */
package com.zalberel.video.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.video.activity.livePlay.LivePlayActivity;
import com.telvitix.ice.ui.video.activity.livePlay.LivePlayActivityTest;
import com.zalberel.video.R;
import com.zalberel.video.widget.Constant;
import com.zalberel.video.widget.exo.IjkExoMediaPlayer;
import com.zalberel.video.widget.instrument.VideoSetting;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player widget's controls, in the live player on mobile data. */
@RunWith(RobolectricTestRunner.class)
public class CVideoViewTest {

    @Test
    public void controlsFromMobileDataWarningToTheEnd() throws Exception {
        LivePlayActivity live = LivePlayActivityTest.openLive().get();
        CVideoView video = live.findViewById(com.telvitix.ice.R.id.jr_video);
        Screens.settle(500);
        assertEquals(Constant.VideoStatus.STATE_IDLE, video.mVideoStatus);
        assertEquals(View.VISIBLE, video.findViewById(R.id.cc_video_cover).getVisibility());

        video.findViewById(R.id.cc_tiny_play_icon).performClick();
        // On mobile data the tiny play icon only raises the reminder; playback starts once
        // cc_continue_view confirms it.
        assertEquals(View.VISIBLE, video.findViewById(R.id.cc_remind_layout).getVisibility());
        assertEquals(Constant.VideoStatus.STATE_IDLE, video.mVideoStatus);
        video.findViewById(R.id.cc_continue_view).performClick();
        Screens.settle(500);
        assertEquals(View.GONE, video.findViewById(R.id.cc_remind_layout).getVisibility());
        assertEquals(Constant.VideoStatus.VIDEO_PLAY, video.mVideoStatus);

        tap(video.findViewById(R.id.cc_surface_container));
        assertEquals(View.VISIBLE, video.findViewById(R.id.cc_layout_control).getVisibility());
        // The time text reads position/duration, so the 10 000 ms media ends in /00:10.
        assertTrue(((TextView) video.findViewById(R.id.cc_total_time)).getText().toString().endsWith("/00:10"));
        video.findViewById(R.id.cc_start_view).performClick();
        assertEquals(Constant.VideoStatus.VIDEO_PAUSE, video.mVideoStatus);
        video.findViewById(R.id.cc_start_view).performClick();
        assertEquals(Constant.VideoStatus.VIDEO_PLAY, video.mVideoStatus);

        SeekBar bar = video.findViewById(R.id.bottom_seek_progress);
        Screens.settle(100);
        // Dragging from 10% to 60% of the bar seeks to 6 s of 10; after about a second of play,
        // the text reads 00:06 or 00:07, depending on how much real time passed.
        drag(bar, 0.1f, 0.6f);
        String afterSeek = shownTimeLater(video);
        assertTrue("dropped at 6 s of 10, a second played: " + afterSeek, afterSeek.matches("00:0[67]/00:10"));

        video.findViewById(R.id.cc_fullscreen_view).performClick();
        Screens.settle(100);
        assertEquals(Constant.VideoScreenStatus.FULL_SCREEN_STATUS, video.mScreenStatus);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertSame(live.findViewById(android.R.id.content), video.getParent());
        View texture = ((android.view.ViewGroup) video.findViewById(R.id.cc_surface_container)).getChildAt(0);
        // The texture keeps the 1280:720 shape, and integer division floors other widths, so a
        // texture 1000 px wide must measure 562 high.
        assertEquals(texture.getMeasuredWidth() * 720 / 1280, texture.getMeasuredHeight());
        Thread.sleep(1100); // a second toggle within a second (wall clock) counts as a double click
        video.findViewById(R.id.cc_view_back).performClick();
        assertEquals(Constant.VideoScreenStatus.NORMAL_SCREEN_STATUS, video.mScreenStatus);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());

        // Four seconds on the main Looper cover the three or four seconds left after the seek, so
        // the media plays out.
        Screens.settle(4000);
        assertEquals(Constant.VideoStatus.VIDEO_COMPLETE, video.mVideoStatus);
    }

    /**
     * The second source, given false, must still be idle after 11 s, longer than the 10 s media,
     * so no end event left from the first reaches it; the last two calls only check that
     * VideoSetting.Video.FORMAT ends at 0.
     */
    @Test
    public void anotherVideoReleasesTheOneBefore() throws Exception {
        CVideoView video = LivePlayActivityTest.openLive().get().findViewById(com.telvitix.ice.R.id.jr_video);
        video.setUrlPath("http://localhost/1.mp4", true);
        Screens.settle(500);
        assertEquals(Constant.VideoStatus.VIDEO_PLAY, video.mVideoStatus);
        video.setUrlPath("http://localhost/2.mp4", false);
        Screens.settle(11000);
        assertEquals("the first video's end is not the second's", Constant.VideoStatus.STATE_IDLE, video.mVideoStatus);
        video.setRtmpPath("rtmp://localhost/live", false);
        video.setUrlPath("http://localhost/3.mp4", "", 0);
        assertEquals(0, VideoSetting.Video.FORMAT);
    }

    @Test
    public void playerIsPreparedWhenReadyAndPlaysAgainAfterStop() throws Exception {
        IjkExoMediaPlayer player = new IjkExoMediaPlayer(RuntimeEnvironment.getApplication());
        // An array is used because the lambda can write only through an effectively final holder:
        // slot 0 takes the duration, slot 1 the width.
        long[] seen = new long[2];
        player.setOnPreparedListener(p -> { seen[0] = p.getDuration(); seen[1] = p.getVideoWidth(); });
        player.setDataSource("http://localhost/1.mp4");
        Screens.settle(100);
        assertEquals(10000, seen[0]);
        assertEquals(1280, seen[1]);
        Object first = player.mPlayer;
        player.stop();
        player.start();
        Screens.settle(100);
        assertSame(first, player.mPlayer);
        assertTrue(player.isPlaying());
    }

    private static void tap(View v) throws InterruptedException {
        // A down and an up at (10, 10), 50 ms apart, count as a tap; the settle lets the click be
        // handled.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Screens.settle(100);
    }

    /** The time text after a second of playing (the widget's progress timer runs in real time). */
    private static String shownTimeLater(View video) throws InterruptedException {
        // idleFor moves the Looper clock forward a second and runs what falls due; the 700 ms real
        // sleep lets the wall-clock timer catch up, and the last idle() runs whatever was posted
        // during the sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) video.findViewById(R.id.cc_total_time)).getText().toString();
    }

    /** A finger drawn along the seek bar from one fraction of its width to another. */
    private static void drag(View bar, float from, float to) {
        // The down, the one move and the up all lie on the bar's vertical middle; on a 1000-px
        // bar, 0.1 and 0.6 are x = 100 and 600.
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
    }
}
