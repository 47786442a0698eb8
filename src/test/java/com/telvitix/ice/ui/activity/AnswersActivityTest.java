package com.telvitix.ice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.event.AnswersEvent;
import com.telvitix.ice.ui.webview.JRKJWebJavaInterface;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page quiz shows the page its starter names; the page's finishAnswer reports the result and closes it. */
@RunWith(RobolectricTestRunner.class)
public class AnswersActivityTest {

    /** Hears the quiz result as the course screens do. */
    public static class Results {
        /**
         * Stays -1 until an event arrives, so the final assertion fails if nothing was posted.
         */
        public int status = -1;

        /**
         * With EventBus's default posting mode the handler runs on the posting thread, so a direct
         * post sets status before finishAnswer returns.
         */
        @Subscribe
        public void onEvent(AnswersEvent event) {
            status = event.status;
        }
    }

    /**
     * intentAnswersActivity needs a context to start from, and a bare set-up Activity serves.
     * Screens.next returns the activity that was started.
     */
    private static AnswersActivity open(String url) {
        AnswersActivity.intentAnswersActivity(Robolectric.setupActivity(Activity.class), url);
        return Screens.next(AnswersActivity.class);
    }

    @Test
    public void pageQuizReportsItsResultAndCloses() throws Exception {
        AnswersActivity noPage = open("");
        ViewGroup status = noPage.findViewById(R.id.jr_multiple_status_iew);
        View shown = status.getChildAt(status.getChildCount() - 1);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("加载失败，点击重试", ((TextView) shown).getText().toString());

        // The quiz URL is built from the ice.server property, which is read only after
        // Screens.backend() has run.
        Screens.backend();
        String url = System.getProperty("ice.server") + "quiz.html";
        AnswersActivity quiz = open(url);
        // getView() exposes the platform WebView wrapped by the SDK view; its shadow records
        // loaded URLs and registered JavaScript interfaces.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) quiz.findViewById(R.id.answers_webView)).getView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        Results results = new Results();
        // Registered before the call and unregistered in finally, so no later test inherits this
        // subscriber, even if finishAnswer throws.
        EventBus.getDefault().register(results);
        try {
            ((JRKJWebJavaInterface) shadowOf(page).getJavascriptInterface("JRKJAndroid")).finishAnswer(1);
        } finally {
            EventBus.getDefault().unregister(results);
        }
        assertEquals(1, results.status);
        assertTrue(quiz.isFinishing());
    }
}
