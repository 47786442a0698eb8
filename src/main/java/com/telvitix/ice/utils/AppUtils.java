/*
 * Static helpers for device and app information: the version name from PackageManager, the device
 * model, ANDROID_ID, and whether video autoplay applies on Wi-Fi. The private constructor throws,
 * so the class cannot be instantiated.
 */
package com.telvitix.ice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.telvitix.ice.JRKJApplication;

public final class AppUtils {
    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取版本名称
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Uses the application context and this app's own package name, so the result is this
        // app's version name, or null if the lookup fails.
        context = context.getApplicationContext();
        return getAppVersionName(context, context.getPackageName());
    }


    /**
     * get the name of app version
     *
     * @param context context
     * @return the name of app version
     */
    public static String getAppVersionName(Context context,
                                           String packageName) {
        // A null, empty or whitespace-only package name returns null without a lookup.
        if (isSpace(packageName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取手机的型号
    public static String getModel() {
        String model = Build.MODEL;
        // Removes all whitespace, so a model "X 1 Pro" becomes "X1Pro"; a null model gives an
        // empty string.
        return model != null ? model.trim().replaceAll("\\s*", "") : "";
    }

    private static boolean isSpace(final String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getAdnroid_ID() {

        // Reads through the application-wide context, so no caller context is needed.
        return Settings.Secure.getString(JRKJApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);


    }

    /**
     * 连接了WIFI时返回视频自动播放的设置，否则返回false
     *
     * @param context
     * @return
     */
    public static boolean wife(Context context) {
        // True only when the context is non-null, Wi-Fi is connected and the stored autoplay
        // setting is on.
        if (context == null) {
            return false;
        }
        if (!NetworkUtil.isWifiConnected(context)) {
            return false;
        }
        return InfoPreferences.getVideoAuto();
    }
}
