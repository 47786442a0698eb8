package com.telvitix.ice.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.mvp.IntegralModel;
import com.telvitix.ice.ui.activity.CommonHtmlActivity;
import com.telvitix.ice.ui.my.activity.personal.AuthenticationActivity;
import com.telvitix.ice.ui.my.activity.personal.CustomerFeedbackActivity;
import com.telvitix.ice.ui.my.activity.personal.NotificationActivity;
import com.telvitix.ice.ui.my.activity.personal.SystemSettingsActivity;
import com.telvitix.ice.ui.my.activity.personal.minegroup.MineGroupActivity;
import com.telvitix.ice.ui.my.activity.personal.myvideo.MineVideoActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentitySelectionActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentityShowActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;
import com.telvitix.ice.utils.InfoPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J37: tab 4 of the main screen, its profile header (E10) and its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MineFragmentTest {

    @Test
    public void headerComesFromTheServerAndEachRowOpensItsPage() throws Exception {
        View screen = Screens.mineTab();
        assertNotNull("tab 4 needs a login", Screens.started(PhoneNumLoginActivity.class));
        assertNull(screen.findViewById(R.id.integralrules_tv));

        LoginResult login = Screens.login("13811000001");
        IntegralModel reading = new IntegralModel();
        reading.userId = login.result.sessionid;
        reading.type = "4";
        ModelRun.run(reading);
        screen = Screens.mineTab();
        assertEquals("1", ((TextView) screen.findViewById(R.id.integralrules_tv)).getText().toString());
        assertEquals("1", InfoPreferences.getLoginInfo().result.jifen);

        Object[][] rows = {{"认证身份", IdentitySelectionActivity.class}, {"我的组织", MineGroupActivity.class},
                {"我的视频", MineVideoActivity.class}, {"积分规则", CommonHtmlActivity.class},
                {"消息通知", NotificationActivity.class}, {"用户帮助", CommonHtmlActivity.class},
                {"用户反馈", CustomerFeedbackActivity.class}, {"关于我们", AuthenticationActivity.class},
                {"系统设置", SystemSettingsActivity.class}};
        for (Object[] row : rows) {
            Screens.tap(screen, (String) row[0]);
            @SuppressWarnings("unchecked")
            Intent intent = Screens.started((Class<? extends Activity>) row[1]);
            assertNotNull(row[0] + " opens nothing", intent);
            if (row[1] == CommonHtmlActivity.class) {
                assertEquals(row[0], intent.getStringExtra("title"));
                assertEquals("积分规则".equals(row[0]) ? Constant.HtmlConstants.SCORE : Constant.HtmlConstants.HELP,
                        intent.getStringExtra("url"));
            }
        }
    }

    @Test
    public void certifiedUserSeesNameAndCertificate() throws Exception {
        Screens.loginCertified("13811000002");
        View screen = Screens.mineTab();
        assertNotNull(Screens.shown(screen, "张三"));
        assertEquals(R.drawable.ice_tab_mine_cert,
                shadowOf(screen.findViewById(R.id.authentication_iv).getBackground()).getCreatedFromResId());
        Screens.tap(screen, "认证身份");
        Screens.settle(1000);
        assertNotNull(Screens.started(IdentityShowActivity.class));
    }
}
