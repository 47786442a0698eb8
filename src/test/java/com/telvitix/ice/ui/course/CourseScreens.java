package com.telvitix.ice.ui.course;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.course.activity.detail.CourseDetailActivity;
import com.telvitix.ice.ui.course.activity.list.CourseDataFragment;
import com.telvitix.ice.ui.course.activity.play.CourseDetailPlayActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What the course screen tests share: tab 1 of the main screen, its lists, a class played to its end. */
public final class CourseScreens {

    private CourseScreens() {
    }

    /** The main screen on tab 1, once the course tags and the first page of courses are shown. */
    public static MainActivity openCourses() throws Exception {
        Screens.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl_1)).getChildAt(1).performClick();
        Screens.until(() -> !rows(courseList(main)).isEmpty());
        return main;
    }

    /** The course page tab 1 shows. */
    public static Fragment coursePage(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments())
            if (tab instanceof CourseFragment && tab.isVisible())
                for (Fragment page : tab.getChildFragmentManager().getFragments())
                    if (page instanceof CourseDataFragment && page.isVisible()) return page;
        return null;
    }

    /** The list of the course page tab 1 shows. */
    public static RecyclerView courseList(MainActivity main) {
        Fragment page = coursePage(main);
        return page == null ? null : page.getView().findViewById(R.id.jr_recycler_view);
    }

    /** The rows of a list, laid out in full. */
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        if (list == null) return rows;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The text of view id in each row that has one, joined by id2's text when id2 is not 0. */
    public static List<String> texts(RecyclerView list, int id, int id2) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView text = row.findViewById(id);
            if (text != null) texts.add(text.getText() + (id2 == 0 ? "" : " " + ((TextView) row.findViewById(id2)).getText()));
        }
        return texts;
    }

    /** Taps the course card titled title on tab 1 (logged in and certified) and builds the detail it opens. */
    public static CourseDetailActivity openCourse(MainActivity main, String title) throws Exception {
        for (View card : rows(courseList(main)))
            if (title.contentEquals(((TextView) card.findViewById(R.id.item_course_title)).getText())) card.performClick();
        CourseDetailActivity detail = Screens.next(CourseDetailActivity.class);
        Screens.until(() -> rows(detail.findViewById(R.id.jr_recycler_view)).size() > 1);
        return detail;
    }

    /** "第n课 state" of each class row of a detail or player list. */
    public static List<String> classes(android.app.Activity screen) {
        return texts(screen.findViewById(R.id.jr_recycler_view), R.id.tv_course_period, R.id.tv_course_state);
    }

    /** Taps row n of the activity's list (the detail's header is row 0). */
    public static void tapRow(android.app.Activity screen, int n) {
        rows(screen.findViewById(R.id.jr_recycler_view)).get(n).performClick();
    }

    /** Taps the player's start button (accepting the mobile-data prompt) and lets the video run to its end. */
    public static void playToEnd(CourseDetailPlayActivity play) throws Exception {
        play.findViewById(R.id.cc_start_view).performClick();
        View goOn = play.findViewById(R.id.cc_continue_view);
        if (goOn != null && goOn.isShown()) goOn.performClick();
        Screens.settle(12000);
    }
}
