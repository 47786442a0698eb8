/*
 * Checks "我的视频" of a logged-in user before and after an upload. With no videos, the empty view is
 * shown and its publish button starts the camera page. A video is then uploaded straight through
 * UploadVideoModel. The reopened list no longer shows the empty view, and tapping the new entry
 * opens the video page. myVideos opens the list afresh each time, so the second look sees data
 * loaded after the upload.
 */
package com.telvitix.ice.ui.my.activity.personal.myvideo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.telvitix.ice.Screens;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.ui.video.activity.takeVideo.TakeVideoActivity;
import com.telvitix.ice.ui.video.activity.uploadVideo.UploadVideoModel;
import com.telvitix.ice.ui.video.activity.videopage.VideoPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** My videos of the user: the empty view and its publish button, then the video the user published. */
@RunWith(RobolectricTestRunner.class)
public class MineVideoActivityTest {

    /**
     * Taps the tab row, builds the started MineVideoActivity and settles 1000 ms so its list has
     * loaded before the caller looks.
     */
    private static View myVideos() throws Exception {
        Screens.tap(Screens.mineTab(), "我的视频");
        View screen = Screens.next(MineVideoActivity.class).getWindow().getDecorView();
        Screens.settle(1000);
        return screen;
    }

    /**
     * Builds a multipart form-data part named name with file name file; its content is 16 zero
     * bytes.
     */
    private static MultipartBody.Part part(String name, String file) {
        return MultipartBody.Part.createFormData(name, file, RequestBody.create(MediaType.parse("multipart/form-data"), new byte[16]));
    }

    @Test
    public void emptyViewPublishesAndPublishedVideoIsListed() throws Exception {
        LoginResult login = Screens.login("13811000031");
        View screen = myVideos();
        assertNotNull(Screens.shown(screen, "还没有视频"));
        Screens.tap(screen, "发布视频");
        assertNotNull(Screens.started(TakeVideoActivity.class));

        // The upload runs through the model directly, not through TakeVideoActivity, whose start
        // was already checked above.
        UploadVideoModel upload = new UploadVideoModel();
        upload.video = part("video", "a.mp4");
        upload.cover = part("cover", "a.jpg");
        upload.map = new HashMap<>();
        upload.map.put("userId", login.result.sessionid);
        upload.map.put("userName", "");
        upload.map.put("screen_style", "1");
        upload.map.put("videoName", "第一次滑雪");
        upload.map.put("status", "5");
        ModelRun.run(upload);

        screen = myVideos();
        assertNull(Screens.shown(screen, "还没有视频"));
        // The new entry is found by the label "未审核", and tapping it must start the video page.
        Screens.tap(screen, "未审核");
        assertNotNull(Screens.started(VideoPageActivity.class));
    }
}
