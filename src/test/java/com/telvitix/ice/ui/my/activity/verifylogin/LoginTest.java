/*
 * Tests phone login and certification, and provides helpers that other tests import. Login covers
 * these steps: the number is checked before the code request, a wrong code is refused, a resent
 * code works, and the user ends on the identity choice, unless the user was already certified. It
 * also tests both identity choices, the adult form with its spaced ID number, and the "my
 * certification" page. keys types like a keyboard so that input filters run. opened and toast wait
 * for asynchronous answers. pick drives the option picker, nth finds views in tree order, and
 * myCertification reaches that page through the tab row.
 */
package com.telvitix.ice.ui.my.activity.verifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.Screens;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.ui.my.MineFragment;
import com.telvitix.ice.ui.my.MinePresenter;
import com.telvitix.ice.ui.my.activity.verifylogin.adultConfirmInfo.AdultConfirmInfoActivity;
import com.telvitix.ice.ui.my.activity.verifylogin.studentConfirmInfo.StudentConfirmInfoActivity;
import com.telvitix.ice.utils.InfoPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

/** Phone login, identity choice, adult certification, my certification. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Types text one key at a time, as the keyboard does. */
    public static void keys(EditText edit, String text) {
        // Inserts each character at the current selection end, or at 0 when there is no selection
        // (-1). Input filters and watchers therefore see one character at a time, which setText
        // would not give them.
        for (char c : text.toCharArray()) {
            edit.getText().insert(Math.max(0, edit.getSelectionEnd()), String.valueOf(c));
        }
    }

    /** Waits for the app to start an activity and builds it; it must be of class cls. */
    public static <T extends Activity> T opened(Class<T> cls) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in the queue, so Screens.next can still take
        // and build it.
        Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.next(cls);
    }

    /** Waits for a toast with this text (a request's answer) and checks it came. */
    public static void toast(String text) throws InterruptedException {
        // Polls until the latest toast has this text; the assertion then reports a clear failure
        // if it never came.
        Screens.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** In the open option picker, picks the given row of each column and confirms. */
    public static void pick(int... rows) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each value in rows is the position to select in the column with the same index, among
        // the dialog's ListViews in tree order; for example, pick(1) selects the second row of the
        // first column.
        for (int level = 0; level < rows.length; level++) {
            ListView column = nth(root, ListView.class, level);
            column.performItemClick(column, rows[level], rows[level]);
        }
        Screens.shown(root, "确定").performClick();
    }

    /** Opens "my certification" as the Mine tab's row "认证身份" does and builds the screen it starts. */
    public static IdentityShowActivity myCertification() throws InterruptedException {
        // Builds a bare host with its own MineFragment so the row and the started activity don't
        // depend on the main screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = MineFragment.getInstance();
        mine.setPresenter(new MinePresenter(mine));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        RecyclerView rows = mine.getView().findViewById(R.id.jr_recycler_view);
        // Rows exist only after measure and layout; the frame is large enough for "认证身份" to be
        // laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = Screens.shown(rows, "认证身份");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // what was started before
        row.performClick();
        return opened(IdentityShowActivity.class);
    }

    /**
     * Returns the n-th view of type cls in depth-first pre-order, the order of the layout tree; it
     * throws IndexOutOfBoundsException when there are fewer than n + 1 such views.
     */
    static <V extends View> V nth(View root, Class<V> cls, int n) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, cls, all);
        return cls.cast(all.get(n));
    }

    private static void collect(View v, Class<?> cls, java.util.List<View> all) {
        if (cls.isInstance(v)) all.add(v);
        // The loop condition checks for ViewGroup before each cast, so leaf views end the
        // recursion.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, all);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types mobile on the login page, asks for a code and gives the code the stand-in printed. */
    private static String askCode(PhoneNumLoginActivity phone, String mobile) throws Exception {
        // A valid number must already enable the button; the click happens inside printedCode, and
        // the wait makes sure the verify page was started before the code is returned.
        keys(phone.findViewById(R.id.phone_num_eidt), mobile);
        assertTrue(phone.findViewById(R.id.next_button).isEnabled());
        return Screens.printedCode(mobile, () -> {
            phone.findViewById(R.id.next_button).performClick();
            Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        });
    }

    @Test
    public void phoneLoginWithThePrintedCode() throws Exception {
        Screens.backend();
        PhoneNumLoginActivity phone = Robolectric.buildActivity(PhoneNumLoginActivity.class).setup().get();
        EditText number = phone.findViewById(R.id.phone_num_eidt);
        // This eleven-digit number must not enable the button.
        keys(number, "12345678901");
        assertFalse("an invalid mobile is refused before any call", phone.findViewById(R.id.next_button).isEnabled());
        phone.findViewById(R.id.delete_iv).performClick();
        keys(number, "13810100031");
        // The typed number is shown grouped as "138 1010 0031", 13 characters; deleting the range
        // 12 to 13 drops the last digit and leaves ten digits, which must again be refused.
        number.getText().delete(12, 13);
        assertFalse("a number cut short is refused", phone.findViewById(R.id.next_button).isEnabled());
        phone.findViewById(R.id.delete_iv).performClick();
        String code = askCode(phone, "13810100031");
        assertEquals("138 1010 0031", number.getText().toString());
        VerifyLoginActivity verify = Screens.next(VerifyLoginActivity.class);
        assertEquals("138****0031", text(verify, R.id.phone_num_text));

        EditText boxes = verify.findViewById(R.id.verificationCodeView);
        // Types any code but the real one: "0000", or "1111" when the real code happens to be
        // "0000", so that the wrong-code toast is certain.
        keys(boxes, code.equals("0000") ? "1111" : "0000");
        verify.findViewById(R.id.log_in_button).performClick();
        toast("验证码错误");
        // Advances the main looper by 61 seconds of virtual time, so timed work on it, such as a
        // resend countdown, can run out before resend is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView resend = verify.findViewById(R.id.resend_text);
        code = Screens.printedCode("13810100031", () -> {
            resend.performClick();
            // Waits until resend turns disabled, the sign that the resend request was made.
            Screens.until(() -> !resend.isEnabled());
        });
        assertFalse("resend asks for a new code", code.isEmpty());
        // Clears the wrong code first; otherwise the new digits would be added after it.
        boxes.setText("");
        keys(boxes, code);
        verify.findViewById(R.id.log_in_button).performClick();
        opened(IdentitySelectionActivity.class);
        assertEquals("未认证", InfoPreferences.getLoginInfo().result.cert);
        assertTrue(phone.isFinishing() && verify.isFinishing());
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(InfoPreferences.getLoginInfo()); // can go as an extra
    }

    @Test
    public void certifiedUserLoggingInAgainSkipsTheIdentityChoice() throws Exception {
        Screens.loginCertified("13810100037");
        // Drops only the stored login, so the app starts logged out while the server still knows
        // this user as certified.
        InfoPreferences.putLgoinInfo(null);
        PhoneNumLoginActivity phone = Robolectric.buildActivity(PhoneNumLoginActivity.class).setup().get();
        String code = askCode(phone, "13810100037");
        VerifyLoginActivity verify = Screens.next(VerifyLoginActivity.class);
        keys(verify.findViewById(R.id.verificationCodeView), code);
        verify.findViewById(R.id.log_in_button).performClick();
        Screens.until(verify::isFinishing);
        assertTrue(phone.isFinishing());
        assertEquals("已认证", InfoPreferences.getLoginInfo().result.cert);
        Screens.settle(500);
        // After settling, no activity, such as the identity choice, may have been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void identityChoiceOpensTheAdultOrTheStudentForm() throws Exception {
        Screens.login("13810100032");
        IdentitySelectionActivity choice = Robolectric.buildActivity(IdentitySelectionActivity.class).setup().get();
        // With no option tapped, continue must open the adult form; the student form opens only
        // after rl_student is selected.
        choice.findViewById(R.id.continue_btn).performClick();
        opened(ConfirmInfoActivity.class);
        choice.findViewById(R.id.rl_student).performClick();
        choice.findViewById(R.id.continue_btn).performClick();
        opened(StudentConfirmInfoActivity.class);
    }

    @Test
    public void adultCertificationWithTheSpacedIdNumber() throws Exception {
        Screens.login("13810100033");
        ConfirmInfoActivity form = Robolectric.buildActivity(ConfirmInfoActivity.class).setup().get();
        EditText name = form.findViewById(R.id.name_et);
        EditText id = form.findViewById(R.id.certifity_num_edit);
        form.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // The name field must drop the Latin letters and keep only "李四".
        keys(name, "Li李四");
        assertEquals("李四", name.getText().toString());
        // Sixteen digits are refused; "3X" then completes 18 characters, which are shown in groups
        // of 6, 8 and 4 and accepted.
        keys(id, "1101011990030712");
        form.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入正确的证件号", ShadowToast.getTextOfLatestToast());
        keys(id, "3X");
        assertEquals("110101 19900307 123X", id.getText().toString());
        form.findViewById(R.id.confirm_btn).performClick();
        opened(AdultConfirmInfoActivity.class);
        LoginResult stored = InfoPreferences.getLoginInfo();
        assertEquals("已认证", stored.result.cert);
        assertEquals("1", stored.result.certType);
        // The stored number has no spaces, although the field shows them.
        assertEquals("11010119900307123X", stored.result.certNo);
    }

    @Test
    public void myCertificationAsAnAdult() throws Exception {
        Screens.loginCertified("13810100036");
        IdentityShowActivity show = myCertification();
        assertEquals("张三", text(show, R.id.tv_name));
        assertEquals("138****0036", text(show, R.id.tv_phone));
        // The card number is expected masked, with its first four characters and its last one
        // shown.
        assertEquals("1101*************4", text(show, R.id.tv_card));
        assertEquals(show.getString(R.string.title_adult_message), text(show, R.id.tv_show_title));
        assertEquals(View.VISIBLE, show.findViewById(R.id.rl_certify).getVisibility());
        show.findViewById(R.id.tv_certify).performClick();
        opened(AdultTypeActivity.class).findViewById(R.id.continue_btn).performClick();
        opened(AdultConfirmInfoActivity.class);
    }
}
