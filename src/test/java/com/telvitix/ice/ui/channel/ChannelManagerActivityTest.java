/*
 * Tests ChannelManagerActivity, opened from the iv_more button of MainActivity's news tab and of
 * the VideoFragment. open clicks the button and builds the activity from the intent
 * Screens.started returns. grid renders the RecyclerView's children as one string, so each state
 * needs a single assertion. cell finds a channel's title view by its text, and touch sends one
 * motion event at a view's centre in the grid's coordinates. The news test adds channels, reorders
 * them with a long-press drag, removes one, reads the saved list under "myChannel", and reopens
 * the manager. The video test checks that tapping a channel selects its tab.
 */
package com.telvitix.ice.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.channel.constant.ProjectChannelBean;
import com.telvitix.ice.ui.video.VideoFragment;
import com.telvitix.ice.utils.InfoPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The channel manager of the news tab and of the video tab. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerActivityTest {

    /**
     * The click only records the start, so the activity is built here from the intent
     * Screens.started gives back.
     */
    private static ActivityController<ChannelManagerActivity> open(View more) {
        more.performClick();
        return Robolectric.buildActivity(ChannelManagerActivity.class, Screens.started(ChannelManagerActivity.class)).setup();
    }

    /** My channels, "|", the more channels, as the grid shows them; a "x" marks a shown delete icon. */
    private static String grid(RecyclerView grid) {
        // Each titled cell adds its text and then "x " or " ", and the title-less divider adds
        // "|". So "百科 " followed by the divider and then "滑雪 " yields "百科 |滑雪", and an empty more
        // list leaves a trailing "|" once the string is trimmed.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView title = cell.findViewById(R.id.id_channel_title);
            // A divider found first adds nothing, so the string never starts with "|".
            if (title == null) {
                shown.append(i == 0 ? "" : "|");
                continue;
            }
            shown.append(title.getText()).append(cell.findViewById(R.id.id_delete_icon).getVisibility() == View.VISIBLE ? "x " : " ");
        }
        return shown.toString().trim();
    }

    /**
     * Returns the title view, not the cell, so clicks and touches land on the text itself.
     */
    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.id_channel_title);
            if (title != null && name.contentEquals(title.getText())) return title;
        }
        throw new AssertionError("no channel " + name);
    }

    /**
     * The difference of the two screen locations places at within the grid, which is where
     * dispatchTouchEvent on the grid expects coordinates. Half the view's size gives its centre,
     * and past shifts the point right and up by that many pixels. Idling 100 ms after each event
     * lets posted handlers run.
     */
    private static void touch(RecyclerView grid, int action, View at, int past) {
        int[] g = new int[2], v = new int[2];
        grid.getLocationOnScreen(g);
        at.getLocationOnScreen(v);
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                v[0] - g[0] + at.getWidth() / 2f + past, v[1] - g[1] + at.getHeight() / 2f - past, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void newsChannelsAreAddedSortedRemovedAndOpened() throws Exception {
        Screens.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1000);
        ActivityController<ChannelManagerActivity> manager = open(main.findViewById(R.id.iv_more));
        RecyclerView grid = manager.get().findViewById(R.id.id_tab_recycler_view);
        // Starts with seven of my channels, the divider, and three more channels.
        assertEquals("最新 热点 快讯 国内 国际 竞技 百科 |滑雪 滑冰 冰球", grid(grid));
        // Each tap moves a more channel to the end of my channels in tap order, which is why 冰球
        // comes first in the next assertion.
        for (String name : new String[]{"冰球", "滑雪", "滑冰"}) {
            cell(grid, name).performClick();
            Screens.settle(300);
        }
        assertEquals("最新 热点 快讯 国内 国际 竞技 百科 冰球 滑雪 滑冰 |", grid(grid));

        // a long press on an added channel starts editing; the finger then drags 滑雪 onto 冰球
        touch(grid, MotionEvent.ACTION_DOWN, cell(grid, "滑雪"), 0);
        // A 700 ms hold after the down event lets the long press fire and start editing before the
        // finger moves.
        Screens.settle(700);
        View target = cell(grid, "冰球");
        // One move at 冰球's centre, then one 10 px right and up, with the finger lifted at that
        // shifted point.
        touch(grid, MotionEvent.ACTION_MOVE, target, 0);
        touch(grid, MotionEvent.ACTION_MOVE, target, 10);
        touch(grid, MotionEvent.ACTION_UP, target, 10);
        Screens.settle(500);
        // After the drag, 滑雪 and 冰球 have swapped, and editing shows the delete mark only on added
        // channels.
        assertEquals("最新 热点 快讯 国内 国际 竞技 百科 滑雪x 冰球x 滑冰x |", grid(grid));
        // while editing a tap removes an added channel, leaves a fixed one, and adds a more channel back
        for (String name : new String[]{"冰球", "最新"}) {
            cell(grid, name).performClick();
            Screens.settle(300);
        }
        // 冰球 has gone back to the more list, while the fixed 最新 stays where it was.
        assertEquals("最新 热点 快讯 国内 国际 竞技 百科 滑雪x 滑冰x |冰球", grid(grid));
        // Tapping 冰球 again re-adds it at the end, so the saved list reads the seven fixed
        // channels, 滑雪 and 滑冰 at indices 0 to 8, and 冰球 at index 9.
        cell(grid, "冰球").performClick();
        Screens.settle(300);
        manager.get().onBackPressed();
        // The saved list is read only after back and the full teardown, so the check holds
        // whichever of these steps stores it.
        manager.pause().stop().destroy();
        assertEquals("冰球", InfoPreferences.getDataList("myChannel", ProjectChannelBean.class).get(9).getTname());

        // opened again it shows the saved channels (none more); a tap on one shows its tab
        manager = open(main.findViewById(R.id.iv_more));
        grid = manager.get().findViewById(R.id.id_tab_recycler_view);
        assertEquals("最新 热点 快讯 国内 国际 竞技 百科 滑雪 滑冰 冰球 |", grid(grid));
        // 国内 sits at index 3 (最新 0, 热点 1, 快讯 2), and that must become the ViewPager's current
        // item.
        cell(grid, "国内").performClick();
        Screens.settle(300);
        assertTrue(manager.get().isFinishing());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void videoChannelsOpenTheirTab() throws Exception {
        Screens.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl_1)).getChildAt(2).performClick();
        Screens.settle(1000);
        View videos = null;
        // If several VideoFragments are present, the last one found wins; if none is, videos stays
        // null.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof VideoFragment) videos = f.getView();
        RecyclerView grid = open(videos.findViewById(R.id.iv_more)).get().findViewById(R.id.id_tab_recycler_view);
        assertEquals("全部 赛事 直播 集锦 极限运动 小视频 |", grid(grid));
        cell(grid, "集锦").performClick();
        Screens.settle(300);
        // 集锦 is at index 3 (全部 0, 赛事 1, 直播 2), so that tab must be selected.
        assertEquals(3, ((TabLayout) videos.findViewById(R.id.match_tablayout)).getSelectedTabPosition());
    }
}
