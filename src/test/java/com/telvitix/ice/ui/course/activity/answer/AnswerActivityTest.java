/*
 * Runs the class quiz end to end: a certified login, the first course's detail, class 1's player
 * with its video run to the end, then the quiz opened from the player's answer button. Each test
 * logs in with its own mobile number. choose() taps options and records the colour of the first
 * tapped option and the answer letter the screen then shows, before moving on. After the last
 * question the result dialog is read, and the player's list, the detail's list and the server's
 * progress are all compared, so the screens and the backend must agree.
 */
package com.telvitix.ice.ui.course.activity.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.data.request.CourseDetailParam;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.ui.course.CourseScreens;
import com.telvitix.ice.ui.course.activity.detail.CourseDetailActivity;
import com.telvitix.ice.ui.course.activity.detail.CourseDetailModel;
import com.telvitix.ice.ui.course.activity.play.CourseDetailPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The class quiz, one question at a time; a pass marks the class done and opens the next. */
@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    /**
     * Both screens stay alive beneath the quiz; the fields let the tests read their class lists
     * after it ends.
     */
    private CourseDetailActivity detail;
    private CourseDetailPlayActivity play;

    /** The quiz of class 1 of the first course, opened from the player once its video has ended. */
    private AnswerActivity quiz(String mobile) throws Exception {
        // Without a certified login the course card shows a prompt instead of opening the detail.
        Screens.loginCertified(mobile);
        detail = CourseScreens.openCourse(CourseScreens.openCourses(), "滑雪入门");
        // Row 1 is class 1, since row 0 of the detail list is its header.
        CourseScreens.tapRow(detail, 1);
        play = Screens.next(CourseDetailPlayActivity.class);
        CourseScreens.playToEnd(play);
        play.findViewById(R.id.tv_course_answer).performClick();
        AnswerActivity quiz = Screens.next(AnswerActivity.class);
        // Waits until the counter reads "1/3", the first of three questions.
        Screens.until(() -> "1/3".equals(text(quiz, R.id.tv_number)));
        return quiz;
    }

    /** Taps options k (in order) of the current question, then "next"; returns the first one's colour and the right letter. */
    private static String choose(AnswerActivity quiz, int... k) {
        // The rows are laid out afresh before each tap, so each tap hits the current rows.
        for (int each : k) CourseScreens.rows(quiz.findViewById(R.id.jr_recycler_view)).get(each).performClick();
        // Colour is read from the first tapped option after all taps: color_3A8DF3 counts as
        // "right", any other colour as "wrong".
        TextView option = CourseScreens.rows(quiz.findViewById(R.id.jr_recycler_view)).get(k[0]).findViewById(R.id.tv_question);
        String colour = option.getCurrentTextColor() == quiz.getResources().getColor(R.color.color_3A8DF3) ? "right" : "wrong";
        // E.g. tapping option 0 on question 1 yields "right A", where "A" is tv_select_content's
        // text.
        String result = colour + " " + text(quiz, R.id.tv_select_content);
        quiz.findViewById(R.id.tv_next).performClick();
        return result;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> serverProgress(String course) throws Exception {
        List<String> progress = new ArrayList<>();
        // Fetches the course detail straight from the backend with the stored session id,
        // bypassing the screens, and keeps each class's progress in list order.
        String session = com.telvitix.ice.utils.ResponseUtils.Getsessionid();
        for (CourseDetailResult.DataBean bean : ModelRun.run(new CourseDetailModel(new CourseDetailParam(session, course))).data.data)
            progress.add(bean.progress);
        return progress;
    }

    /** Right / wrong / total and the title of the result dialog. */
    private static String result() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Format is "title right/wrong/total", so "恭喜通过 2/1/3" means two right and one wrong out
        // of three.
        return text(dialog, R.id.tv_title) + " " + text(dialog, R.id.tv_true_num) + "/" + text(dialog, R.id.tv_false_num) + "/" + text(dialog, R.id.tv_total_num);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void passingTheQuizCompletesTheClassAndOpensTheNext() throws Exception {
        AnswerActivity quiz = quiz("13700000705");
        assertEquals("雪板的前端叫什么？", text(quiz, R.id.tv_question));
        assertEquals("right A", choose(quiz, 0));
        assertEquals("2/3", text(quiz, R.id.tv_number));
        assertEquals("wrong B", choose(quiz, 0));
        // On the last question the next button reads "完成".
        assertEquals("完成", text(quiz, R.id.tv_next));
        assertEquals("right A", choose(quiz, 0));
        // The pause lets the answers be submitted and the result dialog appear.
        Screens.settle(500);

        assertEquals("恭喜通过 2/1/3", result());
        // Passing marks class 1 done and unlocks class 2 ("继续学习"), while class 3 stays locked; the
        // answer button is hidden.
        assertEquals(Arrays.asList("第1课 已完成", "第2课 继续学习", "第3课 未开始"), CourseScreens.classes(play));
        assertEquals(android.view.View.GONE, play.findViewById(R.id.tv_course_answer).getVisibility());
        assertEquals(Arrays.asList("第1课 已完成", "第2课 继续学习", "第3课 未开始"), CourseScreens.classes(detail));
        // The server agrees: done, unlock, lock.
        assertEquals(Arrays.asList("done", "unlock", "lock"), serverProgress("1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_back_course).performClick();
        // The dialog's back button finishes the quiz.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void failingTheQuizKeepsTheClassOpenAndTheAnswerButtonOff() throws Exception {
        AnswerActivity quiz = quiz("13700000706");
        // The second tap is ignored, so option 1 stays marked wrong and A is shown as the right
        // letter.
        assertEquals("one tap per question", "wrong A", choose(quiz, 1, 0));
        choose(quiz, 1);
        choose(quiz, 1);
        Screens.settle(500);

        // One right and two wrong out of three fails.
        assertEquals("未通过，再试一次 1/2/3", result());
        assertEquals(Arrays.asList("第1课 正在学习", "第2课 未开始", "第3课 未开始"), CourseScreens.classes(play));
        play.findViewById(R.id.tv_course_answer).performClick();
        // After a fail the answer button starts no new quiz.
        assertNull(Screens.started(AnswerActivity.class));
        // The server keeps class 1 at unlock and classes 2 and 3 locked.
        assertEquals(Arrays.asList("unlock", "lock", "lock"), serverProgress("1"));
    }
}
