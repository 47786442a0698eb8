package com.telvitix.ice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.LoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored state (login, channels, search history, settings), kept as JSON or plain
 * values in one SharedPreferences file of the application context.
 */
public class InfoPreferences {

    private static final String PREFS_NAME = "jrkj_info";
    private static final String KEY_LOGIN = "loginInfo";
    private static final String KEY_SEARCH_TAG = "searchVideoTag";
    private static final String KEY_VIDEO_AUTO = "videoAuto";
    private static final String KEY_READ_TIME = "readTime";

    private static SharedPreferences prefs() {
        return JRKJApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when nobody is logged in.
     */
    public static LoginResult getLoginInfo() {
        String json = prefs().getString(KEY_LOGIN, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, LoginResult.class);
    }

    /**
     * Null clears the stored login (logout).
     */
    public static void putLgoinInfo(LoginResult loginResult) {
        if (loginResult == null) {
            prefs().edit().remove(KEY_LOGIN).apply();
        } else {
            prefs().edit().putString(KEY_LOGIN, new Gson().toJson(loginResult)).apply();
        }
    }

    /**
     * An empty list when nothing is stored under key.
     */
    public static <T> List<T> getDataList(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = prefs().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    /**
     * Null removes the list.
     */
    public static <T> void setDataList(String key, List<T> list) {
        if (list == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, new Gson().toJson(list)).apply();
        }
    }

    /**
     * Search history, newest first.
     */
    public static List<String> getSearchVideoTag() {
        String json = prefs().getString(KEY_SEARCH_TAG, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Puts tag first in the history; an earlier copy of it is dropped.
     */
    public static void putSearchVideoTag(String tag) {
        List<String> tags = getSearchVideoTag();
        tags.remove(tag);
        tags.add(0, tag);
        prefs().edit().putString(KEY_SEARCH_TAG, new Gson().toJson(tags)).apply();
    }

    public static void clearSearchVideoTag() {
        prefs().edit().remove(KEY_SEARCH_TAG).apply();
    }

    /**
     * The "auto play on Wi-Fi" setting.
     */
    public static boolean getVideoAuto() {
        return prefs().getBoolean(KEY_VIDEO_AUTO, false);
    }

    public static void putVideoAuto(boolean auto) {
        prefs().edit().putBoolean(KEY_VIDEO_AUTO, auto).apply();
    }

    /**
     * How many reads earned points so far.
     */
    public static int getReadTime() {
        return prefs().getInt(KEY_READ_TIME, 0);
    }

    public static void putReadTime(int readTime) {
        prefs().edit().putInt(KEY_READ_TIME, readTime).apply();
    }

    /**
     * "" when nothing is stored under key.
     */
    public static String getUserInfoValue(String key) {
        return prefs().getString(key, "");
    }

    public static void putUserInfoValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
