package com.zalberel.video.widget.instrument;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.zalberel.video.widget.Constant;

import java.util.Locale;

/**
 * Helpers of the video player: the activity behind a context, screen size, time text, player
 * status and network checks.
 */
public class Utils {

    /** Two full-screen toggles closer than this (ms) count as one double click. */
    private static final long CLICK_INTERVAL = 1000;

    /** The AppCompatActivity a (possibly wrapped) context belongs to, or null. */
    public static AppCompatActivity getAppCompActivity(Context context) {
        Activity activity = scanForActivity(context);
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    /** The Activity a (possibly wrapped) context belongs to, or null. */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The window of the context's activity, or null when there is none. */
    public static Window getWindow(Context context) {
        Activity activity = scanForActivity(context);
        return activity != null ? activity.getWindow() : null;
    }

    /** "mm:ss" below an hour, "HH:mm:ss" from an hour on. */
    public static String timeFormat(long ms) {
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * True while gestures must be ignored: preparing (1), switching clarity (5) or error (6). Idle
     * (0) is left to the callers.
     */
    public static boolean videoNotReady(int status) {
        return status == Constant.VideoStatus.VIDEO_PREPARING || status == Constant.VideoStatus.VIDEO_SWICTHING_CLARITY || status == Constant.VideoStatus.VIDEO_ERROR;
    }

    /** True when the last full-screen toggle was less than CLICK_INTERVAL ago. */
    public static boolean doubleClickFaultTolerant(long lastClickTime) {
        return System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL;
    }

    /** Hides the action bar and the status bar for full-screen playback. */
    public static void hideSupportActionBar(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity == null) return;
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setShowHideAnimationEnabled(false);
            ab.hide();
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showSupportActionBar(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity == null) return;
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setShowHideAnimationEnabled(false);
            ab.show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** orientation is an ActivityInfo.SCREEN_ORIENTATION_* value (0 landscape, 1 portrait). */
    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /** True when a network is connected. */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** True when the active network is mobile data (not Wi-Fi). */
    public static boolean is4G(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
