/*
 * Opens each page behind a row of the fourth tab and checks what that page does. The notification
 * list shows the user's messages. Feedback shorter than ten characters is refused, and longer
 * feedback is accepted, which the test confirms by a reply message on the server. The about page
 * shows the version and opens two web pages. Settings stores the autoplay switch, clears the cache
 * and logs out. Most tests log in through open with their own number, and messaged asks the
 * message endpoint directly to see effects on the server side.
 */
package com.telvitix.ice.ui.my.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.MessageResult;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.ui.activity.CommonHtmlActivity;
import com.telvitix.ice.ui.my.MineFragment;
import com.telvitix.ice.ui.my.activity.personal.model.MessageModel;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The pages behind the rows of tab 4: notifications, feedback, about us, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PersonalPagesTest {

    /**
     * Logs in with mobile, taps the tab row labelled row and builds the activity that the tap
     * started, which must be of class page. It then settles for 1000 ms before returning the
     * activity.
     */
    private static <T extends Activity> T open(String mobile, String row, Class<T> page) throws Exception {
        Screens.login(mobile);
        Screens.tap(Screens.mineTab(), row);
        T activity = Screens.next(page);
        Screens.settle(1000);
        return activity;
    }

    /**
     * Calls the message endpoint with the common request parameters plus the stored session id. It
     * returns true when any message's title equals title exactly, and false when none does or the
     * list is empty.
     */
    private static boolean messaged(String title) throws Exception {
        Map<String, String> params = CommonUtils.requestParam(new HashMap<>());
        params.put("sessionId", InfoPreferences.getLoginInfo().result.sessionid);
        for (MessageResult.ResultBean.MessageListBean m : ModelRun.run(new MessageModel.getMessage(params)).data.result.messageList) {
            if (title.equals(m.msgTitle)) return true;
        }
        return false;
    }

    @Test
    public void notificationsListTheUsersMessages() throws Exception {
        View screen = open("13811000041", "消息通知", NotificationActivity.class).getWindow().getDecorView();
        assertNotNull(Screens.shown(screen, "欢迎加入"));
        assertNotNull(Screens.shown(screen, "系统消息"));
    }

    @Test
    public void feedbackUnderTenCharactersIsRefusedLongerIsStored() throws Exception {
        CustomerFeedbackActivity feedback = open("13811000042", "用户反馈", CustomerFeedbackActivity.class);
        EditText text = feedback.findViewById(R.id.feedback_edit);
        // Three characters is under the ten-character minimum: a toast appears, the page stays
        // open and no reply message is created.
        text.setText("太短了");
        feedback.findViewById(R.id.confirm_botton).performClick();
        Screens.settle(500);
        assertEquals(feedback.getString(R.string.feed), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertFalse(messaged("反馈回复"));

        text.setText("希望增加更多滑雪课程和比赛视频");
        feedback.findViewById(R.id.confirm_botton).performClick();
        // The accepted feedback finishes the page only after its request answers, so the test
        // polls for isFinishing instead of checking right away.
        Screens.until(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        // The success toast has a custom view, so its text is searched for inside that view rather
        // than read with getTextOfLatestToast.
        assertNotNull(Screens.shown(ShadowToast.getLatestToast().getView(), feedback.getString(R.string.putSuccess)));
        assertTrue(messaged("反馈回复"));
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensAgreementAndPolicy() throws Exception {
        AuthenticationActivity about = open("13811000043", "关于我们", AuthenticationActivity.class);
        assertEquals("冰雪体育在线 Version 1.0.6", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        about.findViewById(R.id.rl_user_agreement).performClick();
        Intent page = Screens.started(CommonHtmlActivity.class);
        assertEquals(Constant.HtmlConstants.USER, page.getStringExtra("url"));
        assertEquals("用户注册协议", page.getStringExtra("title"));
        about.findViewById(R.id.rl_user_policy).performClick();
        assertEquals(Constant.HtmlConstants.SECRET, Screens.started(CommonHtmlActivity.class).getStringExtra("url"));
    }

    @Test
    public void settingsStoreAutoplayClearCacheAndLogOut() throws Exception {
        Screens.login("13811000044");
        View tab = Screens.mineTab();
        Screens.tap(tab, "系统设置");
        SystemSettingsActivity settings = Screens.next(SystemSettingsActivity.class);
        Switch autoplay = settings.findViewById(R.id.wifi_switch);
        // The switch starts from whatever value is stored, so the test reads that value first and
        // expects one click to flip it, whichever it was.
        boolean before = InfoPreferences.getVideoAuto();
        assertEquals(before, autoplay.isChecked());
        autoplay.performClick();
        assertEquals(!before, InfoPreferences.getVideoAuto());

        settings.findViewById(R.id.clean_cache_rl).performClick();
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());

        // This control logs out: afterwards the stored login is gone, settings is finishing and
        // the main screen is started again.
        settings.findViewById(R.id.tv_back).performClick();
        Screens.settle(300);
        assertNull(InfoPreferences.getLoginInfo());
        assertTrue(settings.isFinishing());
        assertNotNull(Screens.started(MainActivity.class));
        // In the main activity that hosts the tab, MineFragment must be hidden and every other
        // fragment must be shown.
        for (Fragment f : ((MainActivity) tab.findViewById(R.id.container).getContext()).getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof MineFragment, f.isHidden());
        }
    }
}
