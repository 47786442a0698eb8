package com.telvitix.ice.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.event.CertifyEvent;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentitySelectionActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab's section tabs, feeds and login shortcut, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final String MOBILE = "13600000607";

    /** The list of the page the news tab shows. */
    public static RecyclerView shownList(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.jr_recycler_view);
    }

    static TextView tab(MainActivity main, int i) {
        return (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_2)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void sectionTabsPageTheirFeedsAndOpenArticles() throws Exception {
        Screens.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 7; i++) titles.add(tab(main, i).getText().toString());
        assertEquals("[最新, 热点, 快讯, 国内, 国际, 竞技, 百科]", titles.toString());

        RecyclerView list = shownList(main);
        assertEquals(10, list.getAdapter().getItemCount());
        // scrolling through the first page shows every row style and, at its end, loads the next page
        Set<String> styles = new TreeSet<>();
        do {
            for (int i = 0; i < list.getChildCount(); i++) styles.add(list.getChildViewHolder(list.getChildAt(i)).getClass().getSimpleName());
            list.scrollBy(0, 200);
            Screens.settle(300);
        } while (list.canScrollVertically(1));
        assertEquals("[NewsBannerViewHolder, NewsOnePictureViewHolder, NewsTextViewHolder, NewsThreePictureViewHolder, "
                + "NewsTopPictureViewHolder]", styles.toString());
        assertEquals(12, list.getAdapter().getItemCount());
        // tapping the shown tab again refreshes it back to the first page
        tab(main, 0).performClick();
        Screens.settle(1000);
        assertEquals(10, list.getAdapter().getItemCount());

        // a server section (快讯) lists its own news, the hot tab the hot ones
        tab(main, 2).performClick();
        Screens.settle(1000);
        assertEquals(3, shownList(main).getAdapter().getItemCount());
        tab(main, 1).performClick();
        Screens.settle(1000);
        list = shownList(main);
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        NewsDetailActivity reader = Screens.next(NewsDetailActivity.class);
        assertEquals("国内速滑创佳绩", ((TextView) reader.findViewById(R.id.tv_video_title)).getText().toString());
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.jrkj_web_view)).getLastLoadedUrl().endsWith("/article/n4/index.html"));
    }

    /** The news tab's login shortcut leads to the login, then to the certification, then goes. */
    @Test
    public void loginShortcutFollowsTheStoredLogin() throws Exception {
        Screens.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View shortcut = main.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, shortcut.getVisibility());
        shortcut.performClick();
        assertNotNull(Screens.started(PhoneNumLoginActivity.class));
        // the login screens post CertifyEvent once they have stored a login
        EventBus.getDefault().post(new CertifyEvent(Screens.login(MOBILE)));
        assertEquals(View.VISIBLE, shortcut.getVisibility());
        shortcut.performClick();
        assertNotNull(Screens.started(IdentitySelectionActivity.class));
        EventBus.getDefault().post(new CertifyEvent(Screens.loginCertified(MOBILE)));
        assertEquals(View.GONE, shortcut.getVisibility());
    }
}
