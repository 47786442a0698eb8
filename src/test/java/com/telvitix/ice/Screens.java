package com.telvitix.ice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    /** The device's media store: the videos put on the device, newest first. */
    public static class MediaStoreVideos extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put(MediaStore.Video.Media._ID, rows.size() + 1);
            rows.add(0, values);
            return Uri.withAppendedPath(uri, values.getAsString(MediaStore.Video.Media._ID));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Context mediaStoreOf;

    /** Puts the video file at path on the device: a row in its media store and what its decoder reads of the file (its middle frame). */
    public static void deviceVideo(String path, long durationMs, int width, int height) {
        Context app = RuntimeEnvironment.getApplication();
        if (mediaStoreOf != app) {
            mediaStoreOf = app;
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreVideos());
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, path);
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        row.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "2000000");
        ShadowMediaMetadataRetriever.addFrame(path, durationMs * 1000 / 2, Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565));
    }

    /** Runs the clock until done holds (at most 60 s of real time), the device's GPS reporting latitude, longitude. */
    public static void located(double latitude, double longitude, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            gpsFix(latitude, longitude);
            settle(200);
        }
    }

    /** The device's GPS (on, the app allowed to use it) reports latitude, longitude now. */
    public static void gpsFix(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
    }
}
