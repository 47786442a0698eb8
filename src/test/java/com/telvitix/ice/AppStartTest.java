/*
 * Drives the app's screens under Robolectric against the local backend that Screens.backend starts
 * before every test. Each test builds activities, runs the main looper with Screens.settle or
 * Screens.until so delayed posts and network answers arrive, then checks starts through
 * Screens.started or Screens.next. Those helpers take the next pending start intent from the
 * application's shadow, so each check consumes one start, and a null result means no start or one
 * of another class. Screens.login stores the login through InfoPreferences, which is how later
 * screens see the user.
 */
package com.telvitix.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.event.SkipMainActivityEvent;
import com.telvitix.ice.push.ICEPushReceiver;
import com.telvitix.ice.ui.course.CourseFragment;
import com.telvitix.ice.ui.home.HomeFragment;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;
import com.telvitix.ice.ui.root.LoginActivity;
import com.telvitix.ice.ui.root.SplashActivity;
import com.telvitix.ice.ui.root.guide.GuideActivity;
import com.telvitix.ice.utils.InfoPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.service.JPushMessageReceiver;

/** The app's start, the main screen with its tabs, the update check, a push tap and daily points. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that each one can reach the backend.
        Screens.backend();
    }

    /** The real application starts; the first run goes splash, guide, main; later runs skip the guide; back on the splash goes nowhere. */
    @Test
    public void firstRunGoesThroughTheGuideAndLaterRunsStraightToMain() throws Exception {
        // Equality with the Robolectric application shows that the app's own Application class ran
        // and set its static context.
        assertEquals(RuntimeEnvironment.getApplication(), JRKJApplication.context);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // settle steps 100 ms at a time, so 2900 ms is 29 steps; the splash must still be waiting
        // at this point.
        Screens.settle(2900);
        assertNull(Screens.started(GuideActivity.class));
        // 200 ms more, 3100 ms in all, is past the splash delay, so the guide is started now.
        Screens.settle(200);
        GuideActivity guide = Screens.next(GuideActivity.class);
        guide.findViewById(R.id.tv_guide_skip).performClick();
        // Skipping the guide records "first" under guideTime, and that value is what sends later
        // runs past the guide.
        assertEquals("first", InfoPreferences.getUserInfoValue("guideTime"));
        assertNotNull(Screens.started(MainActivity.class));
        assertTrue(guide.isFinishing());

        // Same settings as the first run, but guideTime is now set, so the splash goes straight to
        // the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.settle(3100);
        assertNotNull(Screens.started(MainActivity.class));

        // Back is pressed before the delay ends; after a full 3100 ms no main screen may have been
        // started, so back must cancel the pending start.
        Robolectric.buildActivity(SplashActivity.class).setup().get().onBackPressed();
        Screens.settle(3100);
        assertNull(Screens.started(MainActivity.class));
    }

    /** The password screen answers an empty field, a wrong and the right password. */
    @Test
    public void passwordScreenAnswersEachInput() {
        LoginActivity.intentLoginActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        LoginActivity screen = Screens.next(LoginActivity.class);
        EditText password = screen.findViewById(R.id.etPass);
        // A tap with the field empty must only toast and start nothing.
        screen.findViewById(R.id.tvLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("2018");
        screen.findViewById(R.id.tvLogin).performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password starts nothing; the toast alone is not enough to prove that.
        assertNull(Screens.started(MainActivity.class));
        password.setText("2019");
        screen.findViewById(R.id.tvLogin).performClick();
        assertNotNull(Screens.started(MainActivity.class));
        System.setProperty("ice.password", "2020"); // the password is a setting
        try {
            password.setText("2020");
            screen.findViewById(R.id.tvLogin).performClick();
            assertNotNull(Screens.started(MainActivity.class));
        } finally {
            // Cleared in finally so that later tests see the default password even if an assertion
            // fails.
            System.clearProperty("ice.password");
        }
    }

    /** Five tabs, fragments shown on visit, the mine tab asks for a login, the event returns to tab 0, back closes. */
    @Test
    public void mainScreenSwitchesTabsAndSendsAGuestToLogin() throws Exception {
        // A null login makes the user a guest, which is why tab 4 must redirect to the phone
        // login.
        InfoPreferences.putLgoinInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen asks for permissions as soon as it is created, using request code 1001.
        assertEquals(1001, shadowOf(main).getLastRequestedPermission().requestCode);
        CommonTabLayout tabs = main.findViewById(R.id.tl_1);
        assertEquals(5, tabs.getChildCount());
        assertTrue(shown(main) instanceof HomeFragment);

        tabs.getChildAt(1).performClick();
        Screens.settle(100);
        assertTrue(shown(main) instanceof CourseFragment);

        tabs.getChildAt(4).performClick();
        Screens.settle(100);
        assertNotNull(Screens.started(PhoneNumLoginActivity.class));
        // After the redirect, tab 1 stays selected and its fragment stays shown; tab 4 never
        // becomes current.
        assertTrue(tabs.getChildAt(1).isSelected());
        assertTrue(shown(main) instanceof CourseFragment);

        // Posting SkipMainActivityEvent on the default bus must select tab 0 and show the home
        // fragment again.
        EventBus.getDefault().post(new SkipMainActivityEvent());
        Screens.settle(100);
        assertTrue(tabs.getChildAt(0).isSelected());
        assertTrue(shown(main) instanceof HomeFragment);

        // A single back key press is enough to finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first BaseFragment that is not hidden, or null if there is none; this relies on
     * the activity hiding fragments rather than removing them.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) return f;
        }
        return null;
    }

    /** The stand-in serves a newer version; the dialog offers it and the download goes to DownloadManager. */
    @Test
    public void updateCheckOffersTheNewerVersionForDownload() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update check answers over the network, so the test waits for the dialog for up to 10
        // s of real time instead of a fixed settle.
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals(main.getString(R.string.dialog_updata_title), title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(100);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download id is stored under "news" in the "download_ice" preferences; -1 is only the
        // default when nothing was stored.
        long id = main.getSharedPreferences("download_ice", Context.MODE_PRIVATE).getLong("news", -1);
        // The download URL must start with the ice.server property, so the file comes from the
        // backend the test started.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString().startsWith(System.getProperty("ice.server")));
    }

    /** Opening a push notification brings the paused main screen back to the front. */
    @Test
    public void pushTapReopensThePausedMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing puts the main screen in the background before the notification is opened.
        main.pause();
        new ICEPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                        .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_NOTIFICATION_OPENED));
        Intent reopened = Screens.started(MainActivity.class);
        assertNotNull(reopened);
        // The flags must be exactly NEW_TASK and CLEAR_TOP, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, reopened.getFlags());
    }

    /** A returning user's daily login points reach the stand-in once a day. */
    @Test
    public void dailyLoginPointsAreAddedOncePerDay() throws Exception {
        // Logging in twice makes the user a returning one before any main screen exists.
        Screens.login("13900000046");
        Screens.login("13900000046");
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Screens.settle(500);
        // One full main screen lifecycle has left the points at "2".
        assertEquals("2", Screens.login("13900000046").result.jifen);
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle(500);
        // A second main screen on the same day must leave the points unchanged at "2".
        assertEquals("2", Screens.login("13900000046").result.jifen);
    }
}
