/*
 * Checks the class player opened from the course detail. For an unfinished class the answer button
 * shows, but it opens the quiz only after the video has played to its end, passing the class and
 * course ids as extras. In the player's own list an unlocked class can be switched to, which
 * changes the video path and the answer button, while tapping a locked one changes nothing.
 */
package com.telvitix.ice.ui.course.activity.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.mvp.IntegralModel;
import com.telvitix.ice.ui.course.CourseScreens;
import com.telvitix.ice.ui.course.activity.answer.AnswerActivity;
import com.telvitix.ice.ui.course.activity.detail.CourseDetailActivity;
import com.zalberel.video.widget.view.CVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A class plays in the player; its quiz opens once the video has ended; another open class can be chosen. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailPlayActivityTest {

    @Test
    public void answerButtonOpensTheQuizOnceTheVideoHasEnded() throws Exception {
        Screens.loginCertified("13700000704");
        CourseDetailActivity detail = CourseScreens.openCourse(CourseScreens.openCourses(), "滑雪入门");
        CourseScreens.tapRow(detail, 1);
        CourseDetailPlayActivity play = Screens.next(CourseDetailPlayActivity.class);
        // The class being played reads "正在学习" in the player's list.
        assertEquals(Arrays.asList("第1课 正在学习", "第2课 未开始", "第3课 未开始"), CourseScreens.classes(play));

        View answer = play.findViewById(R.id.tv_course_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        answer.performClick();
        // Before the video ends, the button starts nothing.
        assertNull("no quiz before the video ends", Screens.started(AnswerActivity.class));

        CourseScreens.playToEnd(play);
        answer.performClick();
        Intent quiz = Screens.started(AnswerActivity.class);
        assertNotNull(quiz);
        // Class 1 of course 1 is passed as extras id and courseId.
        assertEquals(1, quiz.getIntExtra("id", -1));
        assertEquals(1, quiz.getIntExtra("courseId", -1));
    }

    @Test
    public void anotherOpenClassCanBeChosen() throws Exception {
        LoginResult login = Screens.loginCertified("13700000714");
        // Records a pass of class 1 of course 1 with three right answers straight on the backend,
        // so the detail opens with class 1 done and class 2 unlocked.
        IntegralModel passed = new IntegralModel();
        passed.userId = login.result.sessionid;
        passed.type = "5";
        passed.rightNum = "3";
        passed.courseId = "1";
        passed.classId = "1";
        ModelRun.run(passed);
        CourseDetailActivity detail = CourseScreens.openCourse(CourseScreens.openCourses(), "滑雪入门");
        assertEquals(Arrays.asList("第1课 已完成", "第2课 继续学习", "第3课 未开始"), CourseScreens.classes(detail));
        CourseScreens.tapRow(detail, 1);
        CourseDetailPlayActivity play = Screens.next(CourseDetailPlayActivity.class);
        View answer = play.findViewById(R.id.tv_course_answer);
        CVideoView video = play.findViewById(R.id.jr_video);
        // Class 1 is done, so its player hides the answer button and plays k1.
        assertEquals("no quiz for a done class", View.GONE, answer.getVisibility());
        assertTrue(video.mVideoPath.endsWith("/media/k1.mp4"));

        // The player list has no header: row 2 is class 3, locked, so the list stays as it was.
        CourseScreens.tapRow(play, 2);
        assertEquals("a locked class is not chosen", Arrays.asList("第1课 正在学习", "第2课 继续学习", "第3课 未开始"), CourseScreens.classes(play));
        CourseScreens.tapRow(play, 1);
        // Switching to class 2 marks it as playing, shows class 1 as done again, restores the
        // answer button and loads k2.
        assertEquals(Arrays.asList("第1课 已完成", "第2课 正在学习", "第3课 未开始"), CourseScreens.classes(play));
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(video.mVideoPath.endsWith("/media/k2.mp4"));
    }
}
