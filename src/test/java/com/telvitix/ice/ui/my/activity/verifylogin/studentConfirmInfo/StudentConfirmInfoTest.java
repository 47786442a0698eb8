/*
 * Checks that the student certification form enforces its order: study stage first, then place,
 * then school. The school dialog lists schools for the chosen district. An ID number one digit
 * short is refused. Once submitted, the user's certification type becomes "2" and my certification
 * shows the five answers with the student number masked.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.studentConfirmInfo;

import static com.telvitix.ice.ui.my.activity.verifylogin.LoginTest.keys;
import static com.telvitix.ice.ui.my.activity.verifylogin.LoginTest.pick;
import static com.telvitix.ice.ui.my.activity.verifylogin.LoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.ui.my.activity.verifylogin.IdentityShowActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.LoginTest;
import com.telvitix.ice.utils.InfoPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Student certification: stage, place, school from the stand-in's list, the form; then my certification shows it. */
@RunWith(RobolectricTestRunner.class)
public class StudentConfirmInfoTest {

    @Test
    public void studentCertificationWithASchoolOfTheList() throws Exception {
        // The form is opened for a signed-in user, since submitting it changes that user's stored
        // login info.
        Screens.login("13810100035");
        StudentConfirmInfoActivity form = Robolectric.buildActivity(StudentConfirmInfoActivity.class).setup().get();
        // Tapping the school before anything else is chosen must only toast the stage prompt.
        form.findViewById(R.id.ll_school).performClick();
        assertEquals("请选择学习阶段", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_study).performClick();
        // Picks the second stage, which later appears in the rows as "初中".
        pick(1);
        // With a stage but no place, the school tap now toasts the place prompt instead.
        form.findViewById(R.id.ll_school).performClick();
        assertEquals("请选择就学地点", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_address).performClick();
        // Three indices, one per picker column (province, city, district); 0, 0, 3 give the
        // address asserted next.
        pick(0, 0, 3);
        assertEquals("北京市北京市海淀区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        form.findViewById(R.id.ll_school).performClick();
        // The school dialog opens only after its list has loaded, so the test waits for it instead
        // of checking at once.
        Screens.until(() -> ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Screens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "学校选择"));
        pick(0);
        assertEquals("海淀第一中学", ((TextView) form.findViewById(R.id.tv_school)).getText().toString());

        keys(form.findViewById(R.id.etName), "王小雪");
        keys(form.findViewById(R.id.etClass), "初二3班");
        keys(form.findViewById(R.id.etStudentNo), "G110108200801015678");
        // Seventeen characters, which the next submit refuses with the ID prompt.
        keys(form.findViewById(R.id.etIdNo), "11010820080101567");
        form.findViewById(R.id.next_button).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // With this one more digit the submit is accepted.
        keys(form.findViewById(R.id.etIdNo), "8");
        form.findViewById(R.id.next_button).performClick();
        toast("已提交数据");
        assertNotNull(Screens.started(MainActivity.class));
        // The stored login info now carries the student certification type.
        assertEquals("2", InfoPreferences.getLoginInfo().result.certType);

        IdentityShowActivity show = LoginTest.myCertification();
        assertEquals(show.getString(R.string.title_student_message), ((TextView) show.findViewById(R.id.tv_show_title)).getText().toString());
        RecyclerView rows = show.findViewById(R.id.jr_recycler_view);
        // The rows arrive asynchronously; five is the number of values checked below.
        Screens.until(() -> rows.getAdapter().getItemCount() == 5);
        // Measuring and laying out the list makes it create child views; without this it has no
        // children and Screens.shown finds nothing.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The 19-character student number keeps its first 3 and last 4 characters, with the 12
        // between masked.
        for (String value : new String[]{"初中", "北京市北京市海淀区", "海淀第一中学", "初二3班", "G11************5678"}) {
            assertNotNull(value, Screens.shown(rows, value));
        }
    }
}
