package com.telvitix.ice.utils;

import android.content.Context;
import android.graphics.Point;

public class PxUtils {

    public static int dip2px(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Pixels of a timeline strip as microseconds: floor(px / pixelPerMicrosecond).
     */
    public static long getFloorValue(int px, double pixelPerMicrosecond) {
        return (long) Math.floor(px / pixelPerMicrosecond);
    }

    /**
     * Size in px of a news image widthDp x heightDp; a width of 0 takes the 16:9 width of the
     * height, at most the screen width.
     */
    public static Point imagePoint(Context context, int widthDp, int heightDp) {
        int height = dip2px(context, heightDp);
        int width = widthDp > 0 ? dip2px(context, widthDp) : Math.min(height * 16 / 9, getScreenWidth(context));
        return new Point(width, height);
    }

    /**
     * Size in px of a cell of the three-column video grid; a width of 0 takes a third of the
     * screen width.
     */
    public static Point gridImagePoint(Context context, int widthDp, int heightDp) {
        int width = widthDp > 0 ? dip2px(context, widthDp) : getScreenWidth(context) / 3;
        return new Point(width, dip2px(context, heightDp));
    }
}
