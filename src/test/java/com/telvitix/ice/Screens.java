package com.telvitix.ice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
        return printedCode(mobile, () -> ModelRun.run(new PhoneNumLoginModel.SendCodeModel(CommonUtils.requestParam(map))));
    }

    /** A user's action that may throw. */
    public interface Action {
        void run() throws Exception;
    }

    /** Does action (e.g. a click on a screen's "get code" and waiting for the answer) and reads the code the stand-in printed for mobile. */
    public static String printedCode(String mobile, Action action) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            action.run();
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
