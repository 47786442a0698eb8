/*
 * Drives tab 1 of the main screen under Robolectric and checks which course cards the shown page
 * lists as sport tabs, the sort and price drop-down filters and pull gestures change. Each helper
 * looks up the currently visible course page afresh through CourseScreens, so after tab() swaps
 * pages it reads the new one. The single test shares one MainActivity in main, and its steps
 * depend on order: filters picked earlier stay in force on tabs selected later.
 */
package com.telvitix.ice.ui.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.course.activity.list.CourseDataFragment;
import com.telvitix.ice.ui.course.activity.list.CourseDataModel;
import com.telvitix.ice.ui.course.activity.list.CourseDataPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Tab 1 shows the course tags as sport tabs and three filters, and the courses they pick. */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    /**
     * Null until the test assigns it from openCourses; every helper dereferences it, so none may
     * run before that.
     */
    private MainActivity main;

    /** "title price" of each course card shown. */
    private List<String> cards() {
        // Rows are read after a full measure and layout, so every bound row counts; each entry
        // joins title and price with one space, e.g. "冰球规则 免费".
        return CourseScreens.texts(CourseScreens.courseList(main), R.id.item_course_title, R.id.item_course_other);
    }

    private void tab(int position) throws Exception {
        ((TabLayout) main.findViewById(R.id.course_exercise_tablayout)).getTabAt(position).select();
        // The pause lets the swapped-in page make its request and bind its list before cards()
        // reads it.
        Screens.settle(500);
    }

    /** Opens the drop-down filter and picks its row. */
    private void filter(int filter, int row) throws Exception {
        // The click opens a popup; the shadow application records the latest popup window, whose
        // content holds the option list.
        main.findViewById(filter).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popwin_supplier_list_lv);
        // The row index is passed as both position and id.
        menu.performItemClick(null, row, row);
        Screens.settle(500);
    }

    /** Drags the shown course list by dy (up: below 0). */
    private void drag(float dy) throws Exception {
        // Touches go to the list's parent so its pull handling sees them. Down at y=300, then move
        // and up at 300+dy: dy=-300 ends at y=0 (swipe up), dy=300 ends at y=600 (pull down).
        View refresh = (View) CourseScreens.courseList(main).getParent();
        // All three events share one down time and step 50 ms apart, forming one gesture.
        long now = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        Screens.settle(500);
    }

    /** The page (offset) the shown course page's last request asked for. */
    private int pageAsked() throws Exception {
        // Reflection reads the fragment's private presenter, then its private model; renaming
        // either field makes getDeclaredField throw NoSuchFieldException.
        Field presenter = CourseDataFragment.class.getDeclaredField("mPresenter");
        Field model = CourseDataPresenter.class.getDeclaredField("courseListModel");
        presenter.setAccessible(true);
        model.setAccessible(true);
        return ((CourseDataModel) model.get(presenter.get(CourseScreens.coursePage(main)))).mOffset;
    }

    /** The text of the status view the shown page has on, or "content". */
    private String status() {
        // Two levels above the list is the page; its first visible TextView child is taken as the
        // status view, and with none visible the list itself is showing.
        ViewGroup page = (ViewGroup) CourseScreens.courseList(main).getParent().getParent();
        for (int i = 0; i < page.getChildCount(); i++)
            if (page.getChildAt(i) instanceof TextView && page.getChildAt(i).getVisibility() == View.VISIBLE)
                return ((TextView) page.getChildAt(i)).getText().toString();
        return "content";
    }

    @Test
    public void sportTabsAndFiltersPickTheCourses() throws Exception {
        main = CourseScreens.openCourses();
        TabLayout tabs = main.findViewById(R.id.course_exercise_tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部运动", tabs.getTabAt(0).getText());
        assertEquals("冰球", tabs.getTabAt(3).getText());
        // Under tab 0 with no filter, all four courses appear.
        assertEquals(Arrays.asList("滑雪入门 免费", "花样滑冰基础 99", "冰球规则 免费", "冰雪安全常识 19"), cards());
        drag(-300);
        // A swipe up requests offset 1; the pull down that follows resets it to 0.
        assertEquals("load-more asks for the next page", 1, pageAsked());
        drag(300);
        assertEquals("a refresh asks for the first page again", 0, pageAsked());

        // Sort row 2 shows as "理论" and keeps two of the four cards.
        filter(R.id.supplier_list_sort, 2);
        assertEquals("理论", ((TextView) main.findViewById(R.id.supplier_list_sort_tv)).getText().toString());
        assertEquals(Arrays.asList("冰球规则 免费", "冰雪安全常识 19"), cards());
        tab(1);
        // Tab 1's page is made new yet applies the sort picked on tab 0, leaving one card.
        assertEquals("a new tab page takes the filters", Arrays.asList("冰雪安全常识 19"), cards());
        filter(R.id.supplier_list_sort, 0);
        assertEquals("全部 is sent as no filter", Arrays.asList("滑雪入门 免费", "冰雪安全常识 19"), cards());
        tab(0);
        // The page kept for tab 0 reloads with the now-empty sort, so all four cards return.
        assertEquals("a kept tab page takes the filters anew", 4, cards().size());

        tab(3);
        assertEquals("content", status());
        filter(R.id.supplier_list_price, 2);
        // Price row 2 leaves tab 3 with nothing, so the empty-status text shows; row 1 brings back
        // one free card.
        assertEquals("暂无数据", status());
        filter(R.id.supplier_list_price, 1);
        assertEquals("content", status());
        assertEquals(Arrays.asList("冰球规则 免费"), cards());
    }
}
