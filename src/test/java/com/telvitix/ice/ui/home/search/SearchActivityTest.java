/*
 * Drives the news search through real screens: from the main screen's search field into the search
 * screen, and from there into the result list. It checks several cases in turn. A blank query
 * starts nothing and stores nothing. A query with spaces around it is trimmed, fills the results
 * and becomes a history entry. Tapping that entry searches it again, and the bin clears the
 * history. A query with no match shows the empty view. All steps share one main activity and the
 * stored search history, so they only hold in the order written.
 */
package com.telvitix.ice.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.home.search.searchNewsList.SearchNewsListActivity;
import com.telvitix.ice.utils.InfoPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News search from the news tab, with its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchListsMatchesAndKeepsHistory() throws Exception {
        Screens.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity search = Screens.next(SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        // A query of only spaces must count as empty: no result page is started and the stored
        // history stays at zero entries.
        box.setText("   ");
        search.findViewById(R.id.tv_right).performClick();
        assertNull(Screens.started(SearchNewsListActivity.class));
        assertEquals(0, InfoPreferences.getSearchVideoTag().size());

        // The spaces around the word are expected to be trimmed, because both the result page's
        // field and the later history entry read the bare word.
        box.setText(" 滑雪 ");
        search.findViewById(R.id.tv_right).performClick();
        SearchNewsListActivity results = Screens.next(SearchNewsListActivity.class);
        Screens.settle(1000);
        assertEquals("滑雪", ((TextView) results.findViewById(R.id.et_search)).getText().toString());
        RecyclerView list = results.findViewById(R.id.jr_recycler_view);
        // Exactly four result rows are expected for this word from the backend prepared at the
        // start of the test.
        assertEquals(4, list.getAdapter().getItemCount());

        // opened again, the search screen shows the words; a tap searches them again, the bin clears them
        main.findViewById(R.id.tv_search).performClick();
        search = Screens.next(SearchActivity.class);
        ViewGroup history = search.findViewById(R.id.flow_history);
        assertEquals("滑雪", ((TextView) history.getChildAt(0)).getText().toString());
        // Only the started intent's extra is read and the result page is not built, so this search
        // screen stays current for the clear and for the next query.
        history.getChildAt(0).performClick();
        assertEquals("滑雪", Screens.started(SearchNewsListActivity.class).getStringExtra("searchContent"));
        search.findViewById(R.id.iv_clear_history).performClick();
        assertEquals(0, history.getChildCount());
        // Clearing must empty both the chips on screen and the stored tag list.
        assertEquals(0, InfoPreferences.getSearchVideoTag().size());

        // words nothing matches give the empty view
        box = search.findViewById(R.id.et_search);
        box.setText("无此新闻");
        search.findViewById(R.id.tv_right).performClick();
        results = Screens.next(SearchNewsListActivity.class);
        Screens.settle(1000);
        ViewGroup status = results.findViewById(R.id.jr_multiple_status_iew);
        // The empty view is taken to be the last child of the status layout.
        View empty = status.getChildAt(status.getChildCount() - 1);
        assertEquals("暂无数据", ((TextView) empty).getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // When nothing matches, the refresh layout holding the list must be gone while the empty
        // view is visible.
        assertEquals(View.GONE, results.findViewById(R.id.jr_refresh_layout).getVisibility());
    }
}
