/*
 * Opens "我的组织" from the fourth tab and checks the school cards: current and history sections, and
 * a stage badge whose colour depends on the stage. It then follows one card into that school's
 * home. There the name, the first list and the second tab of the pager are checked against string
 * arrays of the app's resources. badge reads the badge colour used by these checks.
 */
package com.telvitix.ice.ui.my.activity.personal.minegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.my.activity.personal.school_home.SchoolHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My organisation (school cards) and a school's home with its two rankings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MineGroupActivityTest {

    /**
     * Finds the view showing stage and returns the default colour of its background. The
     * background is assumed to be a GradientDrawable; its getColor gives a ColorStateList.
     */
    private static int badge(View screen, String stage) {
        View head = Screens.shown(screen, stage);
        return ((GradientDrawable) head.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void schoolCardsOpenTheSchoolHome() throws Exception {
        Screens.login("13811000021");
        Screens.tap(Screens.mineTab(), "我的组织");
        MineGroupActivity group = Screens.next(MineGroupActivity.class);
        Screens.settle(500);
        View screen = group.getWindow().getDecorView();
        assertNotNull(Screens.shown(screen, "当前学校"));
        assertNotNull(Screens.shown(screen, "历史学校"));
        // Different stages must get different badge colours from the app's colour resources.
        assertEquals(group.getResources().getColor(R.color.color_BD7BFE), badge(screen, "大学"));
        assertEquals(group.getResources().getColor(R.color.color_48CFF6), badge(screen, "小学"));

        Screens.tap(screen, "北京大学");
        SchoolHomeActivity home = Screens.next(SchoolHomeActivity.class);
        Screens.settle(500);
        View school = home.getWindow().getDecorView();
        assertEquals("北京大学", ((TextView) school.findViewById(R.id.tv_school_name)).getText().toString());
        // The school home's lists are expected to start with the first entries of these arrays:
        // classes on the first page and people on the second.
        String[] classes = home.getResources().getStringArray(R.array.teacherName1);
        String[] people = home.getResources().getStringArray(R.array.teacherName);
        assertNotNull(Screens.shown(school, classes[0]));
        Screens.tap(school, "个人排名");
        // Tapping the second tab label must move the pager to index 1.
        assertEquals(1, ((ViewPager) school.findViewById(R.id.vp)).getCurrentItem());
        assertNotNull(Screens.shown(school, people[0]));
    }
}
