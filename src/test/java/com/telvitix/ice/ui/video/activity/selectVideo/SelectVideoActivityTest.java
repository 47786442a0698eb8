/*
 * Checks the device video picker. Two files are registered as device videos with set lengths. The
 * grid must list them newest first with their lengths formatted as minutes and seconds. Next
 * refuses to go on without a choice. Choosing two items in a row leaves only the later one
 * selected, and that item is what UploadVideoActivity receives in its "mediaData" extra.
 */
package com.telvitix.ice.ui.video.activity.selectVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.ui.video.activity.uploadVideo.UploadVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Picking one of the device's videos. */
@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    /** The device's videos are listed newest first with their length; next needs a choice and hands on the one chosen last. */
    @Test
    public void listsTheDevicesVideosAndHandsOnTheOneChosen() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Created first, so it is the older of the two and appears second in the grid.
        String older = video(dir, "older.mp4", 65_000);
        video(dir, "newer.mp4", 400);
        // The picker is started from a plain activity; Screens.next then builds the activity that
        // was started.
        SelectVideoActivity.intentSelectVideoActivity(Robolectric.setupActivity(android.app.Activity.class));
        SelectVideoActivity select = Screens.next(SelectVideoActivity.class);
        Screens.settle(100);
        RecyclerView grid = select.findViewById(R.id.jr_recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // 400 ms is shown as 00:01, not 00:00.
        assertEquals("00:01", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // 65_000 ms is 65 s, shown as 01:05.
        assertEquals("01:05", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());

        select.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择上传的视频", ShadowToast.getTextOfLatestToast());
        // Without a choice, next only toasts and starts nothing.
        assertNull(Screens.started(UploadVideoActivity.class));

        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        Screens.settle(100);
        // Choosing the second item clears the first, so at most one item is selected at a time.
        assertFalse(grid.getChildAt(0).findViewById(R.id.iv_state).isSelected());
        assertTrue(grid.getChildAt(1).findViewById(R.id.iv_state).isSelected());
        select.findViewById(R.id.tv_next).performClick();
        MediaData picked = (MediaData) Screens.started(UploadVideoActivity.class).getSerializableExtra("mediaData");
        // The handed-on video is the older file with its registered length.
        assertEquals(older, picked.getPath());
        assertEquals(65_000, picked.getDuration());
    }

    /**
     * Writes a few bytes so a real file exists, and registers its length and size with
     * Screens.deviceVideo so the picker can list it.
     */
    private static String video(File dir, String name, long durationMs) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Screens.deviceVideo(file.getPath(), durationMs, 1280, 720);
        return file.getPath();
    }
}
