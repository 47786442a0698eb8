/*
 * Walks one recording session of a certified user from the video tab's record button. Recording
 * swaps the button to its stop image and hides upload. The elapsed time is shown in whole seconds.
 * Stopping saves a file that the media scanner is given. Restarting after confirmation deletes
 * that file, a new recording stops by itself at 180 seconds, and upload hands on to the picker.
 */
package com.telvitix.ice.ui.video.activity.takeVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.video.VideoFragmentTest;
import com.telvitix.ice.ui.video.activity.selectVideo.SelectVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.Duration;

/** Recording from the video tab's record button. */
@RunWith(RobolectricTestRunner.class)
public class TakeVideoActivityTest {

    /** A certified user's recording lands in a file for the scanner, can be deleted, and goes on to the picker. */
    @Test
    public void recordDeleteAndGoOnToThePicker() throws Exception {
        // The record button only reaches the camera for a certified user.
        Screens.loginCertified("13900000926");
        VideoFragmentTest.tab(VideoFragmentTest.videoTab()).findViewById(R.id.tv_right).performClick();
        TakeVideoActivity take = Screens.next(TakeVideoActivity.class);
        // Gives the camera time to open before anything is tapped.
        Screens.settle(200);
        TextView time = take.findViewById(R.id.tv_time);
        View start = take.findViewById(R.id.iv_shoot_start);
        assertTrue(take.findViewById(R.id.iv_switch_camera).isEnabled());

        start.performClick();
        // After 2.5 s the label reads "2秒", so part seconds are dropped.
        Screens.settle(2500);
        assertEquals(R.drawable.shoot_btu_stop, shadowOf(start.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, take.findViewById(R.id.tv_upload).getVisibility());
        assertEquals("2秒", time.getText().toString());
        start.performClick();
        Screens.settle(200);
        // The clip's path is read from what was handed to the media scanner; it must be a real
        // file.
        String clip = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(new File(clip).isFile());
        assertEquals(View.VISIBLE, take.findViewById(R.id.tv_upload).getVisibility());

        take.findViewById(R.id.iv_flash).performClick();
        assertTrue(take.mStreamingContext.isFlashOn());
        take.findViewById(R.id.iv_switch_camera).performClick();
        // Switching camera leaves device index 0 current.
        assertEquals(0, take.mTakeVideo.mCurrentDeviceIndex);
        take.findViewById(R.id.iv_shoot_restart).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(100);
        assertFalse(new File(clip).exists());

        start.performClick();
        // Idling past 180 s shows that the recording stops itself at 180 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertEquals("180秒", time.getText().toString());
        assertFalse(take.mTakeVideo.isCaptureRecording());
        take.findViewById(R.id.tv_upload).performClick();
        assertNotNull(Screens.started(SelectVideoActivity.class));
        // Upload starts the picker and closes this screen.
        assertTrue(take.isFinishing());
    }
}
