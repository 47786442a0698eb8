/*
 * Checks the course detail screen reached from tab 1's course cards. A certified user sees the
 * course title, teacher and class rows with their states, and only an unlocked class starts the
 * player. A guest or an uncertified user gets a prompt dialog instead of the detail, leading to
 * the login or the certification screen. The login prompt still closes on a tap after the main
 * activity is recreated. Screens.started reports which activity, if any, an action started.
 */
package com.telvitix.ice.ui.course.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.course.CourseScreens;
import com.telvitix.ice.ui.course.activity.play.CourseDetailPlayActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentitySelectionActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;
import com.telvitix.ice.utils.InfoPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A course card opens the course's classes, each locked, open or done. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Test
    public void certifiedUserSeesTheClassesAndOpensTheFirst() throws Exception {
        Screens.loginCertified("13700000703");
        MainActivity main = CourseScreens.openCourses();
        CourseDetailActivity detail = CourseScreens.openCourse(main, "滑雪入门");

        assertEquals("滑雪入门", ((TextView) detail.findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals("王教练", ((TextView) detail.findViewById(R.id.tv_course_teacher_content)).getText().toString());
        // Class 1 is open ("开始学习") and classes 2 and 3 are locked.
        assertEquals(Arrays.asList("第1课 开始学习", "第2课 未开始", "第3课 未开始"), CourseScreens.classes(detail));

        // Row 2 is class 2 (row 0 is the header); being locked, it starts nothing.
        CourseScreens.tapRow(detail, 2);
        assertNull("a locked class opens nothing", Screens.started(CourseDetailPlayActivity.class));
        CourseScreens.tapRow(detail, 1);
        Intent play = Screens.started(CourseDetailPlayActivity.class);
        assertNotNull(play);
        // The position extra is zero-based: row 1, class 1, is sent as 0.
        assertEquals(0, play.getIntExtra("position", -1));
    }

    @Test
    public void courseCardAsksAGuestToLogInAndAnUncertifiedUserToCertify() throws Exception {
        // Clearing the stored login makes the user a guest.
        InfoPreferences.putLgoinInfo(null);
        MainActivity main = CourseScreens.openCourses();
        CourseScreens.rows(CourseScreens.courseList(main)).get(0).performClick();
        Screens.settle(300);
        // A guest's tap shows a dialog instead of opening the detail.
        assertNull(Screens.started(CourseDetailActivity.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
        prompt.findViewById(R.id.dialog_true).performClick();
        assertNotNull(Screens.started(PhoneNumLoginActivity.class));

        // Logged in but not certified, the same tap now asks for certification.
        Screens.login("13700000702");
        CourseScreens.rows(CourseScreens.courseList(main)).get(0).performClick();
        Screens.settle(300);
        prompt = ShadowDialog.getLatestDialog();
        assertEquals("您还没有认证身份", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
        prompt.findViewById(R.id.dialog_true).performClick();
        assertNotNull(Screens.started(IdentitySelectionActivity.class));
    }

    @Test
    public void loginPromptRebuiltByARotationClosesOnATap() throws Exception {
        InfoPreferences.putLgoinInfo(null);
        MainActivity main = CourseScreens.openCourses();
        CourseScreens.rows(CourseScreens.courseList(main)).get(0).performClick();
        Screens.settle(300);
        // Recreating the activity rebuilds the prompt along with it.
        main.recreate();
        Screens.settle(300);
        Dialog prompt = null;
        // Searches every dialog shown for one still showing with a confirm button; if none exists,
        // prompt stays null and the click below throws NullPointerException.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.isShowing() && shown.findViewById(R.id.dialog_true) != null) prompt = shown;
        prompt.findViewById(R.id.dialog_true).performClick();
        Screens.settle(300);
        // The confirm tap dismisses the rebuilt prompt.
        assertFalse(prompt.isShowing());
    }
}
