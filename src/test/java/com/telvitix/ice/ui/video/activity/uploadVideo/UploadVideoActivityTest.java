/*
 * Publishes a chosen video end to end. It selects a file through the picker, writes a caption and
 * picks the second visibility option. It then publishes three times. Without a location the
 * publish fails. A missing bitrate fails as well. With both set, the publish succeeds, the local
 * file and its "_scale" copy are removed and the main screen is started. The uploaded video is
 * then read back through MyVideoListModel.
 */
package com.telvitix.ice.ui.video.activity.uploadVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.ui.my.activity.personal.myvideo.videoList.MyVideoListModel;
import com.telvitix.ice.ui.my.activity.verifylogin.LoginTest;
import com.telvitix.ice.ui.video.activity.selectVideo.SelectVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Publishing the chosen video. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {

    /** Without the location permission, or for a video with no bitrate, the publish fails and its dialog goes. Once the device is located the transcoded portrait video and its cover reach the stand-in, the local files go and the main screen returns; the video is in my videos. */
    @Test
    public void publishesTheVideoOnceTheDeviceIsLocated() throws Exception {
        // The session id is kept because the my-videos query below uses it as the user id.
        String session = Screens.loginCertified("13900000929").result.sessionid;
        // The main screen is paused so it stays underneath while the picker and publish screens
        // run.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_1.mp4");
        // The file holds one text line; the served video at the end must still begin with this
        // same line.
        Files.write(video.toPath(), "NVS-STANDIN-CLIP 3000000 720 1280\n".getBytes());
        // 720 by 1280 makes the video portrait, which the upload records as direction "1".
        Screens.deviceVideo(video.getPath(), 3000, 720, 1280);
        SelectVideoActivity.intentSelectVideoActivity(main.get());
        SelectVideoActivity select = Screens.next(SelectVideoActivity.class);
        Screens.settle(100);
        ((RecyclerView) select.findViewById(R.id.jr_recycler_view)).getChildAt(0).performClick();
        select.findViewById(R.id.tv_next).performClick();
        UploadVideoActivity upload = Screens.next(UploadVideoActivity.class);

        ((EditText) upload.findViewById(R.id.et_content)).setText("第一次滑雪");
        upload.findViewById(R.id.rl_look).performClick();
        // The second visibility option is "仅自己可见".
        LoginTest.pick(1);
        assertEquals("仅自己可见", ((TextView) upload.findViewById(R.id.tv_limit)).getText().toString());

        upload.findViewById(R.id.tv_publish).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Waits at most 50 × 200 ms = 10 s for the progress dialog to close.
        for (int i = 0; i < 50 && progress.isShowing(); i++) Screens.settle(200);
        assertFalse("no location permission: the publish fails", progress.isShowing());
        assertEquals("发布失败，请重新上传", ShadowToast.getTextOfLatestToast());

        // Clears earlier toasts so the next check cannot match the first failure's toast.
        ShadowToast.reset();
        // With no bitrate, the publish fails even once a location is given.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, null);
        upload.findViewById(R.id.tv_publish).performClick();
        // Screens.located supplies these coordinates and runs until the condition holds.
        Screens.located(43.88, 125.32, () -> !progress.isShowing());
        assertEquals("no bitrate: the publish fails", "发布失败，请重新上传", ShadowToast.getTextOfLatestToast());

        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "2000000");
        upload.findViewById(R.id.tv_publish).performClick();
        // The same progress dialog object is shown again on each publish.
        assertTrue(progress.isShowing());
        Screens.located(43.88, 125.32, () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // On success both the chosen file and the "_scale" copy derived from its name are gone.
        assertFalse(video.exists() || new File(video.getPath().replace(".mp4", "_scale.mp4")).exists());
        assertTrue(Screens.started(MainActivity.class) != null && upload.isFinishing());

        MyVideoListModel mine = new MyVideoListModel();
        // Type "6" lists the user's own videos, which the delete test also relies on.
        mine.videoType = "6";
        mine.userId = session;
        VideoResult.DataBean mineFirst = ModelRun.run(mine).data.data.get(0);
        assertEquals("第一次滑雪", mineFirst.videoName);
        // The newly published video is not under audit.
        assertEquals(0, mineFirst.is_auditing);
        assertEquals("1", mineFirst.direction);
        // Opens the served video URL and compares its first line with what was written locally.
        assertEquals("NVS-STANDIN-CLIP 3000000 720 1280", new java.util.Scanner(new java.net.URL(mineFirst.videoUrl).openStream()).nextLine());
    }
}
