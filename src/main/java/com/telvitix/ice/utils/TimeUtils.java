package com.telvitix.ice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A millisecond timestamp as yyyy-MM-dd. Text that is not a number is returned as it is.
     */
    public static String getData(String time) {
        if (time == null) {
            return "";
        }
        long millis;
        try {
            millis = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * An age in seconds (at most a day) as relative text: 刚刚, N分钟前 or N小时前.
     */
    public static String secToTime(long second) {
        if (second < 60) {
            return "刚刚";
        }
        if (second < 60 * 60) {
            return second / 60 + "分钟前";
        }
        return second / (60 * 60) + "小时前";
    }

    /**
     * A duration in seconds as mm:ss.
     */
    public static String videoToTime(int second) {
        return String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60);
    }
}
