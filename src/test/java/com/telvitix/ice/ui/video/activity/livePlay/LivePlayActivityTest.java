package com.telvitix.ice.ui.video.activity.livePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.video.VideoFragmentTest;
import com.telvitix.ice.ui.video.activity.videopage.VideoPageActivityTest;
import com.telvitix.ice.utils.InfoPreferences;
import com.zalberel.video.widget.instrument.VideoSetting;
import com.zalberel.video.widget.view.CVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: a live card of tab 2 opens the single-video player on its RTMP address. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    /** Taps the live card of tab 2 and returns the player it opens. */
    public static LivePlayActivity openLive() throws Exception {
        MainActivity main = VideoFragmentTest.videoTab();
        VideoFragmentTest.card(main, "冰球联赛直播").performClick();
        return Screens.next(LivePlayActivity.class);
    }

    @Test
    public void liveCardPlaysItsRtmpStream() throws Exception {
        VideoPageActivityTest.wifi(true);
        InfoPreferences.putVideoAuto(true);
        LivePlayActivity live = openLive();
        CVideoView video = live.findViewById(R.id.jr_video);
        assertEquals("rtmp://localhost/live/v2", video.mVideoPath);
        assertEquals(1, VideoSetting.Video.FORMAT);
        int width = live.findViewById(R.id.jr_rl_layout).getWidth();
        assertEquals(width / 16 * 9, live.findViewById(R.id.jr_rl_layout).getLayoutParams().height);
        Screens.settle(1000);
        assertEquals(2, video.mVideoStatus);

        live.findViewById(R.id.iv_play_back).performClick();
        assertTrue(live.isFinishing());
    }
}
