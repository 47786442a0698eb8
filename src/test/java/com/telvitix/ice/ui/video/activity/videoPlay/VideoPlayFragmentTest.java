/*
 * Tests like, follow and delete on pages of the swipe player, checking each result both on screen
 * and in the backend's lists. The lists are read through the app's own VideoListModel. Type "4"
 * carries a video's like count and status. Type "7" lists followed videos, and type "6" lists the
 * user's own videos. The helpers open the player and find a page by video name.
 */
package com.telvitix.ice.ui.video.activity.videoPlay;

import static com.telvitix.ice.ui.video.activity.videopage.VideoPageActivityTest.open;
import static com.telvitix.ice.ui.video.activity.videopage.VideoPageActivityTest.openPlayer;
import static com.telvitix.ice.ui.video.activity.videopage.VideoPageActivityTest.page;
import static com.telvitix.ice.ui.video.activity.videopage.VideoPageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.ui.my.activity.personal.myvideo.MineVideoActivity;
import com.telvitix.ice.ui.video.VideoFragmentTest;
import com.telvitix.ice.ui.video.activity.uploadVideo.UploadVideoModel;
import com.telvitix.ice.ui.video.activity.videoList.VideoListModel;
import com.telvitix.ice.ui.video.activity.videopage.VideoPageActivity;
import com.telvitix.ice.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Like, follow and delete, on a page of the swipe player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayFragmentTest {

    /** The videos of a type as the stand-in gives them to the signed-in user, read with the app's model. */
    private static List<VideoResult.DataBean> videos(String type) throws Exception {
        VideoListModel model = new VideoListModel();
        model.videoType = type;
        model.userId = CommonUtils.getUserId();
        return ModelRun.run(model).data.data;
    }

    /**
     * Returns null when the named video is not in that list.
     */
    private static VideoResult.DataBean video(String type, String name) throws Exception {
        for (VideoResult.DataBean video : videos(type)) if (name.equals(video.videoName)) return video;
        return null;
    }

    @Test
    public void likeAndUnlike() throws Exception {
        Screens.login("13800000802");
        MainActivity main = VideoFragmentTest.videoTab();
        ActivityController<VideoPageActivity> player = openPlayer(main, "冬运会开幕式");
        View page = page(player.get(), "冬运会开幕式");
        View like = page.findViewById(R.id.iv_like);
        like.performClick();
        // The count rises locally at once, before the backend replies.
        assertEquals("121", text(page, R.id.tv_like_num));
        assertTrue(like.isSelected());
        Screens.settle(500);
        // After liking, the list shows 121 likes and like status "0"; unliking later sets it back
        // to "1".
        assertEquals(121, video("4", "冬运会开幕式").topNum);
        assertEquals("0", video("4", "冬运会开幕式").topStatus);

        page.findViewById(R.id.iv_play_back).performClick();
        // Destroying the player returns to the main screen, whose card must show the new count and
        // liked state.
        player.pause().stop().destroy();
        Screens.settle(500);
        View card = VideoFragmentTest.card(main, "冬运会开幕式");
        assertEquals("121", text(card, R.id.tv_video_num));
        assertTrue(card.findViewById(R.id.iv_video_like).isSelected());

        page = page(open(main, "冬运会开幕式"), "冬运会开幕式");
        page.findViewById(R.id.iv_like).performClick();
        // Opening the video again and tapping like undoes it, taking the count back to 120.
        assertEquals("120", text(page, R.id.tv_like_num));
        Screens.settle(500);
        assertEquals("1", video("4", "冬运会开幕式").topStatus);
    }

    @Test
    public void followAndUnfollow() throws Exception {
        Screens.login("13800000803");
        MainActivity main = VideoFragmentTest.videoTab();
        View page = page(open(main, "冬运会开幕式"), "冬运会开幕式");
        View follow = page.findViewById(R.id.iv_concor);
        follow.performClick();
        assertTrue(follow.isSelected());
        Screens.settle(500);
        // Following puts this video first in the type "7" list, with its status "0".
        assertEquals("冬运会开幕式", videos("7").get(0).videoName);
        assertEquals("0", videos("7").get(0).insStatus);

        follow.performClick();
        assertFalse(follow.isSelected());
        Screens.settle(500);
        // Unfollowing leaves the type "7" list empty.
        assertTrue(videos("7").isEmpty());
    }

    @Test
    public void deleteMyOwnVideo() throws Exception {
        Screens.loginCertified("13800000804");
        UploadVideoModel upload = new UploadVideoModel();
        // Uploads directly through UploadVideoModel, skipping the publish screen, so the user owns
        // one video.
        upload.video = MultipartBody.Part.createFormData("video", "my.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[64]));
        upload.cover = MultipartBody.Part.createFormData("cover", "my.png", RequestBody.create(MediaType.parse("image/png"), new byte[8]));
        upload.map = new HashMap<>();
        upload.map.put("userId", CommonUtils.getUserId());
        upload.map.put("videoName", "我的第一滑");
        ModelRun.run(upload);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineVideoActivity.intentMineVideoActivity(main);
        MineVideoActivity mine = Screens.next(MineVideoActivity.class);
        RecyclerView list = mine.findViewById(R.id.jr_recycler_view);
        Screens.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        VideoPageActivity player = Screens.next(VideoPageActivity.class);
        View more = page(player, "我的第一滑").findViewById(R.id.iv_more);
        // The more button is visible here because the video belongs to the signed-in user.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认要删除视频吗?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful delete closes the player.
        Screens.until(player::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(videos("6").isEmpty());

        // A second player built from the same intent still shows the deleted video; deleting it
        // again must toast the failure and keep the screen open.
        VideoPageActivity stale = Robolectric.buildActivity(VideoPageActivity.class, player.getIntent()).setup().get();
        page(stale, "我的第一滑").findViewById(R.id.iv_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until(() -> "删除失败，请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
    }
}
