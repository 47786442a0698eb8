/*
 * Tests the video tab (tab 2) and provides helpers the other video tests reuse. videoTab opens the
 * main screen on that tab and waits for the feed. tab finds the VideoFragment's own view, because
 * other tabs reuse the same view ids. list, names and card then read only the category page that
 * is currently visible. names sees only cards that have been laid out, not every adapter item.
 */
package com.telvitix.ice.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentitySelectionActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;
import com.telvitix.ice.ui.video.activity.takeVideo.TakeVideoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The short-video feed of tab 2. Its helpers open tab 2 for the other video tests. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /** The main screen on tab 2 (videos), its first list loaded from the stand-in. */
    public static MainActivity videoTab() throws Exception {
        // The backend must be up before MainActivity is built, because the feed loads as soon as
        // the tab opens.
        Screens.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl_1)).getChildAt(2).performClick();
        // More than one card means the first category's list has loaded and been laid out.
        Screens.until(() -> names(main).size() > 1);
        // Drains the activities the main screen started itself, so later checks of started
        // activities see only those the test causes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen's own starts (permissions) are not the tests' business
        }
        return main;
    }

    /** The video tab's own view (other tabs' views hold the same ids). */
    public static View tab(MainActivity main) {
        // Returns the first VideoFragment's view, or null when none is attached yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) return f.getView();
        }
        return null;
    }

    /** The list of the tab shown in the video tab. */
    public static RecyclerView list(MainActivity main) {
        // Each category's page is a child of the container; only the shown one is VISIBLE, so the
        // first visible child is picked.
        ViewGroup container = tab(main) == null ? null : tab(main).findViewById(R.id.video_container);
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i).findViewById(R.id.jr_recycler_view);
            }
        }
        return null;
    }

    /** The video names the cards on screen show. */
    public static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(main);
        // Yields an empty list while the list or container is missing, which lets the wait in
        // videoTab poll safely.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_video_name)).getText().toString());
        }
        return names;
    }

    /** The card of the named video, as the user sees it. */
    public static View card(MainActivity main, String name) {
        RecyclerView list = list(main);
        // Unlike names, this expects the list to exist, so call it only after videoTab has loaded
        // the feed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (name.equals(((TextView) card.findViewById(R.id.tv_video_name)).getText().toString())) return card;
        }
        // The message lists the names on screen to show which card was missing.
        throw new AssertionError("no card " + name + " in " + names(main));
    }

    @Test
    public void feedByCategory() throws Exception {
        MainActivity main = videoTab();
        assertEquals("视频", ((TextView) tab(main).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("冬运会开幕式", "冰球联赛直播"), names(main).subList(0, 2));
        assertEquals("官方用户", ((TextView) card(main, "冬运会开幕式").findViewById(R.id.tv_video_author)).getText());
        // The card's number reads 120 before any like; the like test sees it rise to 121.
        assertEquals("120", ((TextView) card(main, "冬运会开幕式").findViewById(R.id.tv_video_num)).getText());

        TabLayout tabs = tab(main).findViewById(R.id.match_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        Screens.until(() -> names(main).contains("冰球进球集锦"));
        // After switching, the visible list holds exactly these two cards, with nothing left over
        // from the first category.
        assertEquals(Arrays.asList("速滑精彩集锦", "冰球进球集锦"), names(main));
    }

    @Test
    public void recordNeedsLoginThenCertification() throws Exception {
        MainActivity main = videoTab();
        View record = tab(main).findViewById(R.id.tv_right);
        record.performClick();
        assertNotNull(Screens.started(PhoneNumLoginActivity.class));
        Screens.login("13800000801");
        record.performClick();
        assertNotNull(Screens.started(IdentitySelectionActivity.class));
        Screens.loginCertified("13800000801");
        record.performClick();
        assertNotNull(Screens.started(TakeVideoActivity.class));
    }
}
