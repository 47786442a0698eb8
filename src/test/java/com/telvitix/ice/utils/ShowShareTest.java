/*
 * Calls CommonUtils.showShare with the application context and unwraps the chooser that
 * Robolectric recorded, reading the text and link from the send intent inside its EXTRA_INTENT.
 */
package com.telvitix.ice.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CommonUtils.showShare (no caller in the app) hands its text and link to the system share chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShowShareTest {

    @Test
    public void shareOpensTheChooserWithTextAndLink() {
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils.showShare(app);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我是分享文本"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://sharesdk.cn"));
    }
}
