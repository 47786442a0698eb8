package com.telvitix.ice.ui.home.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The article reader opened from the news list, its links and its reading points. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private static final String MOBILE = "13600000610";

    private static int points() throws Exception {
        return Integer.parseInt(Screens.login(MOBILE).result.jifen);
    }

    @Test
    public void readingALoadedArticleEarnsPointsUpToFiveReads() throws Exception {
        Screens.login(MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1000);
        HomeFragmentTest.shownList(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        NewsDetailActivity reader = Screens.next(NewsDetailActivity.class);
        WebView page = reader.findViewById(R.id.jrkj_web_view);
        ShadowWebView web = shadowOf(page);
        // a secure page may not pull parts over plain HTTP
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // a link to another article opens it in a new reader; other links stay put
        String other = System.getProperty("ice.server") + "article/n5/index.html";
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, other));
        assertEquals(other, Screens.started(NewsDetailActivity.class).getStringExtra(NewsDetailActivity.URL_KEY));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/about"));
        assertNull(Screens.started(NewsDetailActivity.class));
        int before = points();

        // the page finishes loading (the web view tells its client); 30 s later the read counts
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        Screens.settle(29000);
        assertEquals(before, points());
        Screens.settle(2000);
        assertEquals(before + 1, points());
        // five more reads: only four of them still count
        for (int i = 0; i < 5; i++) {
            web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
            Screens.settle(31000);
        }
        assertEquals(before + 5, points());
    }
}
