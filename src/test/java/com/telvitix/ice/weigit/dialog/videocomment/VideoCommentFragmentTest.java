/*
 * Logs in, opens the swipe player on one video with VideoPageActivityTest's helpers, and works
 * that video's comment sheet: blank input is turned away with a toast, a real comment is listed
 * and counted, and the page's count follows once the sheet closes. Reopening from the write bar
 * then shows the stored comment without a toast.
 */
package com.telvitix.ice.weigit.dialog.videocomment;

import static com.telvitix.ice.ui.video.activity.videopage.VideoPageActivityTest.open;
import static com.telvitix.ice.ui.video.activity.videopage.VideoPageActivityTest.page;
import static com.telvitix.ice.ui.video.activity.videopage.VideoPageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.video.VideoFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comments sheet of a video in the swipe player. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentFragmentTest {

    /**
     * The sheet is a dialog, found as Robolectric's latest one after the click and a settle; if
     * the click showed none, an earlier dialog or null comes back.
     */
    private static Dialog openComments(View page, int button) throws InterruptedException {
        page.findViewById(button).performClick();
        Screens.settle(500);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void readAndPostComments() throws Exception {
        Screens.login("13800000805");
        View page = page(open(VideoFragmentTest.videoTab(), "野雪速降"), "野雪速降");
        Dialog sheet = openComments(page, R.id.iv_comment);
        EditText input = sheet.findViewById(R.id.et_comment);
        // Spaces alone count as empty, so nothing is sent and the count stays at zero.
        input.setText("   ");
        sheet.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        // text() takes a View, so the dialog's own views are reached through its window's decor
        // view.
        assertEquals("0条评论", text(sheet.getWindow().getDecorView(), R.id.tv_comment_num));

        input.setText("速降太帅了");
        sheet.findViewById(R.id.tv_send).performClick();
        Screens.settle(500);
        RecyclerView list = sheet.findViewById(R.id.jr_recycler_view);
        assertEquals("速降太帅了", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("1条评论", text(sheet.getWindow().getDecorView(), R.id.tv_comment_num));
        sheet.findViewById(R.id.iv_close).performClick();
        Screens.settle(500);
        assertEquals("1", text(page, R.id.tv_comment_num));

        // Clearing the toast record makes the null check cover only the reopening.
        ShadowToast.reset();
        sheet = openComments(page, R.id.ll_write);
        View row = ((RecyclerView) sheet.findViewById(R.id.jr_recycler_view)).getChildAt(0);
        assertEquals("速降太帅了", text(row, R.id.tv_content));
        assertEquals("1条评论", text(sheet.getWindow().getDecorView(), R.id.tv_comment_num));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
