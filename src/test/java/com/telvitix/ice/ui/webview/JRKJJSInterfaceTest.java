/*
 * Opens the home list item at adapter position 1 in the news reader, takes the object its WebView
 * registered under "AndroidWebView", and calls the bridge methods as page script would, checking
 * each effect in turn. All calls share one reader and one session: the login state is read before
 * and after a certified login, and then an article link, a photo gallery and an embedded video are
 * opened. The video checks depend on order: the network is switched to Wi-Fi before
 * addVideoPlayer, and scrolling is tested only once the player is placed.
 */
package com.telvitix.ice.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.JsLoginData;
import com.telvitix.ice.ui.activity.NewsPhotoDetailActivity;
import com.telvitix.ice.ui.home.HomeFragmentTest;
import com.telvitix.ice.ui.home.detail.NewsDetailActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.PhoneNumLoginActivity;
import com.telvitix.ice.utils.PxUtils;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What an article page asks of the app through its "AndroidWebView" bridge. */
@RunWith(RobolectricTestRunner.class)
public class JRKJJSInterfaceTest {

    @Test
    public void pageCallsOpenArticlesPhotosVideoAndLogin() throws Exception {
        Screens.backend();
        String base = System.getProperty("ice.server");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(1000);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // is why the test settles before calling it.
        HomeFragmentTest.shownList(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        NewsDetailActivity reader = Screens.next(NewsDetailActivity.class);
        WebView page = reader.findViewById(R.id.jrkj_web_view);
        JRKJJSInterface bridge = (JRKJJSInterface) shadowOf(page).getJavascriptInterface("AndroidWebView");

        JsLoginData state = new Gson().fromJson(bridge.getLoginMessage(), JsLoginData.class);
        assertEquals("未登录", state.loginState);
        // For skipLogin, only the start of PhoneNumLoginActivity is checked; the login itself goes
        // through Screens.loginCertified, and the bridge's next getLoginMessage reflects it.
        bridge.skipLogin("1");
        assertNotNull(Screens.started(PhoneNumLoginActivity.class));
        String session = Screens.loginCertified("13600000611").result.sessionid;
        state = new Gson().fromJson(bridge.getLoginMessage(), JsLoginData.class);
        assertEquals("已认证 " + session, state.loginState + " " + state.sessionId);

        bridge.openOriginalNewsForAndroid(base + "article/n5/index.html");
        assertEquals(base + "article/n5/index.html",
                Screens.started(NewsDetailActivity.class).getStringExtra(NewsDetailActivity.URL_KEY));

        // The second argument picks the photo shown first: "1" selects the second of two, so the
        // counter reads 2/2 next to that photo's caption.
        bridge.clickPhotosForAndroid("[{\"src\":\"" + base + "img/p1.png\",\"caption\":\"开幕式\"},"
                + "{\"src\":\"" + base + "img/p2.png\",\"caption\":\"入场\"}]", "1");
        NewsPhotoDetailActivity photos = Screens.next(NewsPhotoDetailActivity.class);
        assertEquals("2/2 入场", ((TextView) photos.findViewById(R.id.tv_photo_index)).getText() + " "
                + ((TextView) photos.findViewById(R.id.tv_photo_desc)).getText());

        // on Wi-Fi the page places a playing video over its video spot (dp coordinates)
        shadowOf((ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
        // The JSON is URL-encoded before the call; its x, y, width and height are in dp, which the
        // check below converts with PxUtils.dip2px.
        bridge.addVideoPlayer(URLEncoder.encode("{\"video_url\":\"" + base + "media/v1.mp4\",\"is360\":\"false\","
                + "\"x\":0,\"y\":150,\"width\":320,\"height\":180}", "UTF-8"));
        Screens.settle(300);
        View player = page.findViewById(R.id.cc_video_view);
        // The placement is held in the AbsoluteLayout params of the player's container, so y and
        // height are read from the parent.
        AbsoluteLayout.LayoutParams at = (AbsoluteLayout.LayoutParams) ((View) player.getParent()).getLayoutParams();
        assertEquals(PxUtils.dip2px(reader, 150) + " " + PxUtils.dip2px(reader, 180), at.y + " " + at.height);
        // scrolled past, the playing video moves to the small window at the top, and back when scrolled back
        Screens.settle(500);
        // Scrolled 2000 px, well past the spot 150 dp down and 180 dp high, the player moves into
        // the reader's detail_view_video; back at 0, its container sits inside the WebView again.
        page.scrollTo(0, 2000);
        Screens.settle(500);
        assertEquals(reader.findViewById(R.id.detail_view_video), player.getParent());
        page.scrollTo(0, 0);
        Screens.settle(1000);
        assertEquals(page, player.getParent().getParent());
    }
}
