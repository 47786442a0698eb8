/*
 * Logs a user in, opens the points-rules page from the mine tab, and checks its title and its URL,
 * Constant.HtmlConstants.SCORE. It then advances the clock: no reading time has been counted at 29
 * s, one has been counted by 31 s, and a fresh login shows jifen as "1".
 */
package com.telvitix.ice.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.utils.InfoPreferences;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An information page (the points rules, from tab 4) and the reading points it earns after 30 s. */
@RunWith(RobolectricTestRunner.class)
public class CommonHtmlActivityTest {

    @Test
    public void pointsRulesPageEarnsReadingPoints() throws Exception {
        Screens.login("13811000011");
        Screens.tap(Screens.mineTab(), "积分规则");
        CommonHtmlActivity page = Screens.next(CommonHtmlActivity.class);
        assertEquals("积分规则", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.webView_common_html);
        assertEquals(Constant.HtmlConstants.SCORE, web.getUrl());

        // The two waits bracket the 30 s mark: 29000 ms counts nothing, and 2000 ms more (31 s in
        // all) must count exactly one read.
        Screens.settle(29000);
        assertEquals(0, InfoPreferences.getReadTime());
        Screens.settle(2000);
        assertEquals(1, InfoPreferences.getReadTime());
        // Logging in again fetches the user's data anew, so jifen reflects the point just earned.
        assertEquals("1", Screens.login("13811000011").result.jifen);
    }
}
