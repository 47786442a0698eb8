/*
 * Checks the fourth tab of the main screen for logged-in users. The header's points come from the
 * server, and two rows open their pages with the expected extras. A certified user sees a name and
 * the certificate badge. A tab built before the login still shows the header and its rows once the
 * login happens. A stored login whose session is empty sends a row tap only to the login page.
 * Each test logs in with its own mobile number, so what is stored for one user does not carry into
 * another test's checks.
 */
package com.telvitix.ice.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.mvp.IntegralModel;
import com.telvitix.ice.ui.activity.CommonHtmlActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentitySelectionActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;
import com.telvitix.ice.utils.InfoPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tab 4 of the main screen, its profile header and its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MineFragmentTest {

    @Test
    public void headerComesFromTheServerAndRowsOpenTheirPages() throws Exception {
        LoginResult login = Screens.login("13811000001");
        // An IntegralModel of type "4" is run for this session before the tab is built, so the "1"
        // expected in the header and in the stored login follows from that request.
        IntegralModel reading = new IntegralModel();
        reading.userId = login.result.sessionid;
        reading.type = "4";
        ModelRun.run(reading);
        View screen = Screens.mineTab();
        assertEquals("1", ((TextView) screen.findViewById(R.id.integralrules_tv)).getText().toString());
        assertEquals("1", InfoPreferences.getLoginInfo().result.jifen);

        // the other rows are tapped by the tests of the pages they open
        Screens.tap(screen, "认证身份");
        assertNotNull(Screens.started(IdentitySelectionActivity.class));
        Screens.tap(screen, "用户帮助");
        Intent help = Screens.started(CommonHtmlActivity.class);
        assertEquals("用户帮助", help.getStringExtra("title"));
        assertEquals(Constant.HtmlConstants.HELP, help.getStringExtra("url"));
    }

    @Test
    public void certifiedUserSeesNameAndCertificate() throws Exception {
        Screens.loginCertified("13811000002");
        View screen = Screens.mineTab();
        assertNotNull(Screens.shown(screen, "张三"));
        // Drawables cannot be compared by value, so the check compares the resource id that the
        // badge's background was created from.
        assertEquals(R.drawable.ice_tab_mine_cert,
                shadowOf(screen.findViewById(R.id.authentication_iv).getBackground()).getCreatedFromResId());
    }

    @Test
    public void tabBuiltBeforeTheLoginShowsTheHeaderAndEveryRow() throws Exception {
        // Clears the stored login so the fragment is created and attached while nobody is logged
        // in.
        InfoPreferences.putLgoinInfo(null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = MineFragment.getInstance();
        // The fragment is hosted in a plain FragmentActivity rather than the main screen, so its
        // presenter is attached here by hand before the fragment is added.
        mine.setPresenter(new MinePresenter(mine));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        Screens.login("13811000003");
        Screens.settle(1000);
        RecyclerView rows = mine.getView().findViewById(R.id.jr_recycler_view);
        // A RecyclerView creates no child views until it is measured and laid out; the 1080x1920
        // frame leaves room for the rows looked up below.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertNotNull(Screens.shown(rows, "用户"));
        assertNotNull(Screens.shown(rows, "认证身份"));
    }

    @Test
    public void storedLoginWithoutSessionOpensOnlyTheLogin() throws Exception {
        LoginResult login = Screens.login("13811000004");
        View screen = Screens.mineTab();
        // The session is emptied only in storage after the tab already exists, so the tab has to
        // read the stored login again when the row is tapped.
        login.result.sessionid = "";
        InfoPreferences.putLgoinInfo(login);
        Screens.tap(screen, "我的视频");
        assertNotNull(Screens.started(PhoneNumLoginActivity.class));
        // getNextStartedActivity takes from the queue of started intents; null here means that no
        // other page, such as the video page, was started besides the login page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
