/*
 * Opens the main screen on its fourth bottom tab against the test backend and checks the
 * activities list. It expects three cards, the second showing its title and the underway state
 * image. Tapping that card opens the article reader with the activity's title and its article
 * page.
 */
package com.telvitix.ice.ui.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activities tab lists the activities and opens one in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseFragmentTest {

    @Test
    public void activitiesTabListsCardsAndOpensTheSharePage() throws Exception {
        Screens.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl_1)).getChildAt(3).performClick();
        // A fixed pause, not polling, gives the list time to load.
        Screens.settle(1000);
        RecyclerView list = null;
        // The fragment is found by type; if none is present, list stays null and the next line
        // throws.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ExerciseFragment) list = f.getView().findViewById(R.id.jr_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns only a laid-out holder; position 1 is the
        // second card.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("中小学校园冰球友谊赛", ((TextView) card.findViewById(R.id.item_exercise_content_tv)).getText().toString());
        // getCreatedFromResId compares the drawable's source resource, not its pixels.
        assertEquals(R.drawable.exercise_underway,
                shadowOf(((ImageView) card.findViewById(R.id.item_exercise_state_iv)).getDrawable()).getCreatedFromResId());
        card.performClick();
        NewsDetailActivity reader = Screens.next(NewsDetailActivity.class);
        assertEquals("校园冰球赛", ((TextView) reader.findViewById(R.id.tv_video_title)).getText().toString());
        // The reader's web view last loaded the article page whose path ends in
        // /article/a2/index.html.
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.jrkj_web_view)).getLastLoadedUrl().endsWith("/article/a2/index.html"));
    }
}
