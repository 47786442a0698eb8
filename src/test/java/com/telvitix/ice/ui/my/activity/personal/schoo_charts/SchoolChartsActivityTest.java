/*
 * Checks the school ranking reached from a school's home. By default it lists nine schools.
 * Picking the stage "大学" in a dialog reloads it with three schools of that stage. Confirming the
 * area dialog with its initial choices only sets the address label. pick drives whichever dialog
 * was opened last, with short settles so the dialog and the reload can happen between steps.
 */
package com.telvitix.ice.ui.my.activity.personal.schoo_charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.my.activity.personal.minegroup.MineGroupActivity;
import com.telvitix.ice.ui.my.activity.personal.school_home.SchoolHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The school ranking, opened from a school's home; the stage picker reloads it, the area picker labels it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SchoolChartsActivityTest {

    /**
     * Uses the latest dialog: taps item when one is given, otherwise keeps the dialog's current
     * choices, then taps "确定".
     */
    private static void pick(String item) throws Exception {
        Screens.settle(300);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (item != null) Screens.tap(dialog, item);
        Screens.tap(dialog, "确定");
        Screens.settle(300);
    }

    @Test
    public void stagePickerReloadsTheRanking() throws Exception {
        // MineGroupActivity is built directly, with no login step before it, and gives the school
        // card to tap.
        MineGroupActivity group = Robolectric.buildActivity(MineGroupActivity.class).setup().get();
        Screens.settle(300);
        Screens.tap(group.getWindow().getDecorView(), "五一小学");
        Screens.tap(Screens.next(SchoolHomeActivity.class).findViewById(R.id.tv_school_charts), "排行榜");
        SchoolChartsActivity charts = Screens.next(SchoolChartsActivity.class);
        Screens.settle(300);
        View screen = charts.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.jr_recycler_view);
        // The count is one extra item plus the nine rows expected for the default stage.
        assertEquals(1 + 9, list.getAdapter().getItemCount());
        assertNotNull(Screens.shown(screen, "第二中学"));

        screen.findViewById(R.id.ll_study_state).performClick();
        pick("大学");
        assertEquals("大学", ((TextView) screen.findViewById(R.id.tv_school_study)).getText().toString());
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        assertNotNull(Screens.shown(screen, "体育大学"));
        // The reload replaces the rows, so a school of the old stage must no longer be shown.
        assertNull(Screens.shown(screen, "第二中学"));

        screen.findViewById(R.id.ll_address_state).performClick();
        // With no item tapped, the initial area choices give the label below, and the count stays
        // at 1 + 3 because the area pick does not change the list.
        pick(null);
        assertEquals("北京市北京市东城区", ((TextView) screen.findViewById(R.id.tv_school_address)).getText().toString());
        assertEquals(1 + 3, list.getAdapter().getItemCount());
    }
}
