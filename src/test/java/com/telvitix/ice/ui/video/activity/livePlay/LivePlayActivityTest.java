/*
 * Opens the live card of the video tab and checks the player it starts. openLive taps the card,
 * takes the started intent and builds LivePlayActivity from it. The test checks the stream
 * address, the 16:9 player height and that playback begins. It then checks that the back button
 * hides in landscape and finishes the screen when tapped in portrait.
 */
package com.telvitix.ice.ui.video.activity.livePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.video.VideoFragmentTest;
import com.telvitix.ice.ui.video.activity.videopage.VideoPageActivityTest;
import com.telvitix.ice.utils.InfoPreferences;
import com.zalberel.video.widget.Constant;
import com.zalberel.video.widget.instrument.VideoSetting;
import com.zalberel.video.widget.view.CVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A live card of tab 2 opens the single-video player on its RTMP address. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    /** Taps the live card of tab 2 and returns the player it opens. */
    public static ActivityController<LivePlayActivity> openLive() throws Exception {
        MainActivity main = VideoFragmentTest.videoTab();
        VideoFragmentTest.card(main, "冰球联赛直播").performClick();
        // Robolectric only records the start, so the intent is read back and used to build the
        // activity by hand.
        Intent intent = Screens.started(LivePlayActivity.class);
        assertNotNull(intent);
        return Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
    }

    @Test
    public void liveCardPlaysItsRtmpStream() throws Exception {
        // Wi-Fi plus auto-play lets playback begin without asking the user.
        VideoPageActivityTest.wifi(true);
        InfoPreferences.putVideoAuto(true);
        ActivityController<LivePlayActivity> controller = openLive();
        LivePlayActivity live = controller.get();
        CVideoView video = live.findViewById(R.id.jr_video);
        assertEquals("rtmp://localhost/live/v2", video.mVideoPath);
        // The player's format setting reads 1 once a live stream is opened.
        assertEquals(1, VideoSetting.Video.FORMAT);
        int width = live.findViewById(R.id.jr_rl_layout).getWidth();
        // Integer division happens before the multiply: a width of 1080 gives 1080 / 16 = 67,
        // times 9 = 603, not 607.
        assertEquals(width / 16 * 9, live.findViewById(R.id.jr_rl_layout).getLayoutParams().height);
        // Playback starts asynchronously, so the looper is run for a second first.
        Screens.settle(1000);
        assertEquals(Constant.VideoStatus.VIDEO_PLAY, video.mVideoStatus);

        // Changing the qualifiers alone does nothing; configurationChange passes the new
        // configuration to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(live.getResources().getConfiguration());
        assertEquals(View.GONE, live.findViewById(R.id.iv_play_back).getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(live.getResources().getConfiguration());
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_play_back).getVisibility());
        live.findViewById(R.id.iv_play_back).performClick();
        assertTrue(live.isFinishing());
    }
}
