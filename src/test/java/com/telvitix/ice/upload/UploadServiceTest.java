/*
 * Calls UploadService's static starter, checks that the manifest declares a service for the intent
 * it queued, and then builds the service and runs onHandleIntent on the test thread. The upload
 * finishes asynchronously, so the test waits for the expected line under log tag "LOG" and then
 * finds the upload in the user's video list.
 */
package com.telvitix.ice.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telvitix.ice.Screens;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.ui.my.activity.personal.myvideo.videoList.MyVideoListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** The background upload service, which nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    /** Its starter reaches the declared service, which uploads the video as it is with its cover. */
    @Test
    public void uploadsTheVideoWithItsCover() throws Exception {
        String session = Screens.loginCertified("13900000930").result.sessionid;
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "v.mp4"), cover = new File(app.getCacheDir(), "c.jpg");
        // Only zero bytes are written; the content is never checked, only that the files exist for
        // the upload.
        Files.write(video.toPath(), new byte[64]);
        Files.write(cover.toPath(), new byte[16]);
        MediaData media = new MediaData(3, video.getPath(), 1000);
        media.setThumbPath(cover.getPath());
        // A direction of 1 lets the final assertion show that this field travels with the upload.
        media.setDirection(1);
        UploadService.intentUploadService(app, media, "125.32", "43.88", "后台上传");
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        Robolectric.buildIntentService(UploadService.class, intent).create().get().onHandleIntent(intent);
        Screens.until(() -> ShadowLog.getLogsForTag("LOG").stream().anyMatch(log -> log.msg.equals("======上传成功")));

        MyVideoListModel mine = new MyVideoListModel();
        mine.videoType = "6";
        // userId is given the session id, and the first listed video is expected to be this
        // upload.
        mine.userId = session;
        VideoResult.DataBean uploaded = ModelRun.run(mine).data.data.get(0);
        assertEquals("后台上传", uploaded.videoName);
        assertEquals("1", uploaded.direction);
    }
}
