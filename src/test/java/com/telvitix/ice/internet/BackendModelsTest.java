package com.telvitix.ice.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.ui.course.activity.list.CourseDataModel;
import com.telvitix.ice.ui.home.homepage.HomePageModel;
import com.telvitix.ice.ui.my.activity.verifylogin.model.VerifyLoginModel;
import com.telvitix.ice.ui.video.activity.videoList.VideoListModel;
import com.telvitix.ice.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own models of each host against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendModelsTest {

    @BeforeClass
    public static void server() throws Exception {
        ModelRun.startServer();
    }

    @Test
    public void newsPagesByOffset() throws Exception {
        HomePageModel model = new HomePageModel(CommonUtils.newsType(19), 0, "19");
        assertEquals(10, ModelRun.run(model).data.data.size());
        model.mOffset = 1;
        NewsListResult second = ModelRun.run(model).data;
        assertEquals(2, second.data.size());
        assertEquals("冰雕节开幕", second.data.get(0).contents.get(0).shortHeadline);
        model.mOffset = 2;
        assertTrue(ModelRun.run(model).data.data.isEmpty());
    }

    @Test
    public void coursesFilteredByTag() throws Exception {
        CourseListResult result = ModelRun.run(new CourseDataModel("961", "", "", "982", 0)).data;
        assertEquals(1, result.data.size());
        assertEquals("冰雪安全常识", result.data.get(0).title);
    }

    @Test
    public void videosOfAType() throws Exception {
        VideoListModel model = new VideoListModel();
        model.videoType = "8";
        model.userId = "";
        VideoResult result = ModelRun.run(model).data;
        assertEquals(2, result.data.size());
        assertEquals("速滑精彩集锦", result.data.get(0).videoName);
    }

    @Test
    public void wrongCodeLoginGivesTheServersMessage() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", "test");
        map.put("mobile", "13900000000");
        map.put("code", "0000");
        ModelRun<LoginResult> run = ModelRun.run(new VerifyLoginModel.Login(CommonUtils.requestParam(map)));
        assertTrue(run.failed);
        assertEquals("验证码错误", run.message);
    }
}
