/*
 * Checks the cover picker reached from the publish screen. The engine plays the clip, stops on a
 * tap of the preview, and plays again from a window chosen by a touch on the strip. Done saves the
 * frame as "<id>.jpg" in the image cache. It posts a VideoChoiceCover event carrying the media
 * with that thumbnail path, and the screen closes.
 */
package com.telvitix.ice.ui.video.activity.uploadVideo.choiceCover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.meicam.sdk.NvsStreamingContext;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.event.VideoChoiceCover;
import com.telvitix.ice.takeVideo.cover.VideoLayoutEditCover;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.ui.video.activity.uploadVideo.UploadVideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Choosing the cover frame of the video to publish. */
@RunWith(RobolectricTestRunner.class)
public class VideoDouyinEditActivityTest {

    /**
     * Records the media of the last VideoChoiceCover event received.
     */
    public static class Covers {
        public MediaData chosen;

        @Subscribe
        public void onEvent(VideoChoiceCover event) {
            chosen = event.mediaData;
        }
    }

    /** The video loops; a tap stops it, a tap on the strip plays from there; done saves that frame as the cover and hands it to the publish screen. */
    @Test
    public void picksTheFrameOnTheStripAsCover() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "clip.mp4");
        Files.write(clip.toPath(), "NVS-STANDIN-CLIP 20000000 720 1280\n".getBytes());
        // Id 7 names the cover file "7.jpg"; the clip is 20_000 ms long.
        UploadVideoActivity.intentUploadActivity(Robolectric.setupActivity(android.app.Activity.class), new MediaData(7, clip.getPath(), 20_000));
        Screens.next(UploadVideoActivity.class).findViewById(R.id.iv_video_cover).performClick();
        VideoDouyinEditActivity edit = Screens.next(VideoDouyinEditActivity.class);
        NvsStreamingContext engine = NvsStreamingContext.getInstance();
        // Opening the editor starts playback at once.
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, engine.getStreamingEngineState());
        edit.findViewById(R.id.liveWindow).performClick();
        assertNotEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, engine.getStreamingEngineState());

        VideoLayoutEditCover strip = edit.findViewById(R.id.layoutEditCover);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at x = 200 on the strip's right view sets a play window and resumes
        // playback.
        edit.findViewById(R.id.rightView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 10, 0));
        // The window lies strictly inside 0 and 20_000_000, which matches the clip's 20_000 ms
        // when counted in microseconds.
        assertTrue(strip.mPlayStart > 0 && strip.mPlayStart < strip.mPlayEnd && strip.mPlayEnd < 20_000_000);
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, engine.getStreamingEngineState());

        Covers covers = new Covers();
        // Registered only around the click, so the check relies on the event being delivered
        // before unregister returns.
        EventBus.getDefault().register(covers);
        edit.findViewById(R.id.trimFinish).performClick();
        EventBus.getDefault().unregister(covers);
        assertEquals(new File(Constant.FileConstants.CACHE_IMAGE_DIR, "7.jpg").getPath(), covers.chosen.getThumbPath());
        assertTrue(new File(covers.chosen.getThumbPath()).isFile());
        // The chosen cover reports direction 1 for this 720 by 1280 clip.
        assertEquals(1, covers.chosen.getDirection());
        assertTrue(edit.isFinishing());
    }
}
