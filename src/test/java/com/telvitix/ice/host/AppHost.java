package com.telvitix.ice.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import com.telvitix.ice.Screens;

import cn.jpush.android.service.JPushMessageReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts the backend stand-in and the launcher activity under Robolectric and plays the
 * user's part from standard input, one action a line: tap ID (or a shown text), type ID TEXT, back, wait MS, show,
 * shot FILE.png, pick FILE (answers the gallery the app opened with that picture), push (a push notification is
 * opened), swipe up|down|left|right (a finger drag across the middle of the screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h780dp")
public class AppHost {

    /** Real pixels for screenshots where the native graphics library exists (x86_64). */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Native extends AppHost {
    }

    public static void main(String[] args) throws Exception {
        String url = standin.BackendServer.start(Integer.getInteger("port", 0));
        System.setProperty("ice.server", url);
        System.out.println("backend stand-in on " + url + " (codes sent by SMS are printed here)");
        String arch = System.getProperty("os.arch");
        boolean x86 = "amd64".equals(arch) || "x86_64".equals(arch);
        Result result = JUnitCore.runClasses(x86 ? Native.class : AppHost.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<String> scanned = new HashSet<>();
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    private Intent outside; // the last request that left the app (e.g. the gallery)
    private int toasts;

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        start(launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        settle(500);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] part = line.trim().split(" ", 3);
            if (part[0].isEmpty()) continue;
            System.out.println("> " + line.trim());
            switch (part[0]) {
                case "tap": tap(view(line.trim().substring(4).trim())); break;
                case "type": type((EditText) view(part[1]), part.length > 2 ? part[2] : ""); break;
                case "back": back(); break;
                case "wait": settle(Long.parseLong(part[1])); break;
                case "show": show(); break;
                case "shot": shot(part[1]); break;
                case "pick": pick(new File(part[1])); break;
                case "push": push(); break;
                case "swipe": swipe(part[1]); break;
                default: System.out.println("unknown action: " + part[0]);
            }
            settle(300);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            outside = intent;
            System.out.println("(leaves the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        intent = parceled(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> cls.isInstance(c.get()))) {
            while (!cls.isInstance(top())) stack.pop().pause().stop().destroy();
            stack.peek().newIntent(intent).restart().resume();
            return;
        }
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** A copy of intent made as a device makes it: written to a Parcel and read back. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Lets the virtual clock run, in steps that give the app's background threads real time too. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            device();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (stack.isEmpty()) break;
                stack.peek().restart();
                if (shadowOf(done).getResultIntent() != null) { // a result for the activity that asked for it
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), parceled(shadowOf(done).getResultIntent()));
                }
                stack.peek().resume();
            }
            if (stack.isEmpty()) return;
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
        }
    }

    /**
     * The device: its GPS reports a fix, a frame goes by on screen, and the videos the app hands to the media scanner
     * join its media store (length and size read from the recording's first line, see the Meicam stand-in).
     */
    private void device() throws Exception {
        Screens.gpsFix(43.88, 125.32);
        if (!stack.isEmpty()) frame(top().getWindow().getDecorView());
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            if (!scanned.add(path) || !new File(path).isFile()) continue;
            try (BufferedReader in = new BufferedReader(new FileReader(path))) {
                String[] clip = (in.readLine() + " 0 0 0").split(" ");
                if (!"NVS-STANDIN-CLIP".equals(clip[0])) continue;
                Screens.deviceVideo(path, Long.parseLong(clip[1]) / 1000, Integer.parseInt(clip[2]), Integer.parseInt(clip[3]));
            }
        }
    }

    /** A frame for v and its children: scrolls go on (as drawing does), and a web view asked for a page tells its client that the page started and finished. */
    private void frame(View v) {
        v.computeScroll();
        if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            if (url != null && !url.equals(loaded.put((WebView) v, url)) && ((WebView) v).getWebViewClient() != null) {
                ((WebView) v).getWebViewClient().onPageStarted((WebView) v, url, null);
                ((WebView) v).getWebViewClient().onPageFinished((WebView) v, url);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
    }

    /** The push service's part: the notification was opened, sent as the broadcast the manifest registers the app for. */
    private static void push() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .addCategory(app).setPackage(app)
                .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_NOTIFICATION_OPENED));
    }

    /** A finger drag of a third of the screen across its middle, in the given direction, as touch events. */
    private void swipe(String direction) {
        View v = root();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        float dx = "left".equals(direction) ? -x / 1.5f : "right".equals(direction) ? x / 1.5f : 0;
        float dy = "up".equals(direction) ? -y / 1.5f : "down".equals(direction) ? y / 1.5f : 0;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * i / 10, y + dy * i / 10, 0);
            v.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else top().onBackPressed();
    }

    /** Clicks v, or its nearest clickable parent (list rows, tabs); a row of a drop-down list is picked as an item. */
    private static void tap(View v) {
        if (!v.isEnabled()) {
            System.out.println("(not enabled)");
            return;
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int row = list.getPositionForView(v);
                list.performItemClick(v, row, list.getItemIdAtPosition(row));
                return;
            }
            v = parent;
        }
        v.performClick();
    }

    /** Answers the request that left the app (the gallery) with the picture file as the picked image. */
    private void pick(File picture) {
        shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture.getAbsoluteFile())));
    }

    /** Clears the field and enters text one key at a time, as the keyboard does (the app's watchers count keys). */
    private static void type(EditText edit, String text) {
        edit.setText("");
        for (char c : text.toCharArray()) {
            edit.getText().insert(Math.max(0, edit.getSelectionEnd()), String.valueOf(c));
        }
    }

    private View root() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) return popup.getContentView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View view(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        if (id == 0) id = top().getResources().getIdentifier(idName, "id", "android");
        View v = id == 0 ? null : shown(root(), id);
        if (v == null && id != 0) v = shown(top().getWindow().getDecorView(), id);
        if (v == null) v = withText(root(), idName);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return v;
    }

    /** Shown and, once laid out, not wholly off the screen (as a pager's other pages are). */
    private static boolean onScreen(View v) {
        return v.getVisibility() == View.VISIBLE && (v.getWidth() == 0 || v.getHeight() == 0 || v.getGlobalVisibleRect(new Rect()));
    }

    /** The first shown view with the id (a hidden tab's views may share it). */
    private static View shown(View v, int id) {
        if (!onScreen(v)) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** A shown view whose text is text (for views without an id, such as tabs), or its nearest clickable parent (list rows). */
    private static View withText(View v, String text) {
        if (!onScreen(v)) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void show() {
        if (stack.isEmpty()) {
            System.out.println("(app closed)");
            return;
        }
        System.out.println("screen: " + top().getClass().getName());
        print(root(), "  ");
    }

    private void print(View v, String indent) {
        if (!onScreen(v)) return;
        String text = (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + (v.isSelected() ? " [selected]" : "");
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            System.out.println(indent + v.getResources().getResourceEntryName(v.getId()) + " " + v.getClass().getSimpleName() + text);
        } else if (!text.isEmpty() && text.length() > 3) {
            System.out.println(indent + v.getClass().getSimpleName() + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + " ");
        }
    }

    private void shot(String file) throws Exception {
        View v = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " at " + SystemClock.uptimeMillis() + " ms");
    }
}
