package com.telvitix.ice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.internet.ModelRun;
import com.telvitix.ice.ui.my.activity.verifylogin.model.ConfirmInfoModel;
import com.telvitix.ice.ui.my.activity.verifylogin.model.PhoneNumLoginModel;
import com.telvitix.ice.ui.my.activity.verifylogin.model.VerifyLoginModel;
import com.telvitix.ice.utils.AppUtils;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the screen tests share: the backend stand-in, the clock, the activities the app starts, a login. */
public final class Screens {

    private Screens() {
    }

    /** Starts the backend stand-in (once per JVM) and points the app at it. */
    public static void backend() throws Exception {
        ModelRun.startServer();
    }

    /** Runs the virtual clock for ms, in steps that give the app's background threads (network) real time too. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until done holds (at most 10 s of real time). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen, built as the splash starts it, with what it starts on the way (permissions) dropped. */
    public static MainActivity main() throws Exception {
        backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return main;
    }

    /** The main screen on tab 4 ("我的", the user taps it); its window's root view. */
    public static View mineTab() throws Exception {
        MainActivity main = main();
        tap(main.findViewById(R.id.tl_1), "我的");
        settle(1000);
        return main.getWindow().getDecorView();
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the shown text under root as a user does: its nearest clickable parent, or the list item it is in. */
    public static void tap(View root, String text) {
        View v = shown(root, text);
        assertNotNull("no " + text + " on screen", v);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
    }

    /** Builds the activity the app started last, which must be of class cls. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = started(cls);
        assertNotNull("no " + cls.getSimpleName() + " was started", intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent of the last started activity if it is of class cls, else null. */
    public static Intent started(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && intent.getComponent() != null
                && cls.getName().equals(intent.getComponent().getClassName()) ? intent : null;
    }

    /** Asks the stand-in for a code (codeType "1" login, "2" special-group certification) and reads the SMS it prints. */
    public static String smsCode(String mobile, String codeType) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", AppUtils.getAdnroid_ID());
        map.put("mobile", mobile);
        map.put("codeType", codeType);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            ModelRun.run(new PhoneNumLoginModel.SendCodeModel(CommonUtils.requestParam(map)));
        } finally {
            System.setOut(console);
        }
        Matcher code = Pattern.compile("code for " + mobile + " .*: (\\d+)").matcher(printed.toString("UTF-8"));
        return code.find() ? code.group(1) : "";
    }

    /** Logs mobile in through the app's own login models and stores the login as the app does. */
    public static LoginResult login(String mobile) throws Exception {
        backend();
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", AppUtils.getAdnroid_ID());
        map.put("mobile", mobile);
        map.put("code", smsCode(mobile, "1"));
        LoginResult login = ModelRun.run(new VerifyLoginModel.Login(CommonUtils.requestParam(map))).data;
        assertNotNull("login refused", login);
        InfoPreferences.putLgoinInfo(login);
        return login;
    }

    /** Logs mobile in and certifies it as an adult through the app's own models; the stored login says so. */
    public static LoginResult loginCertified(String mobile) throws Exception {
        LoginResult login = login(mobile);
        Map<String, String> map = new HashMap<>();
        map.put("name", "张三");
        map.put("certNo", "110101199003071234");
        map.put("certType", "1");
        Map<String, String> param = CommonUtils.requestParam(map);
        param.put("sessionId", login.result.sessionid);
        LoginResult certified = ModelRun.run(new ConfirmInfoModel.commitCertification(param)).data;
        assertNotNull("certification refused", certified);
        InfoPreferences.putLgoinInfo(certified);
        return certified;
    }
}
