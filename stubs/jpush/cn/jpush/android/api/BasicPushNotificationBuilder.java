/*
 * Stand-in for the JPush client SDK's cn.jpush.android.api.BasicPushNotificationBuilder: holds the
 * notification settings the app sets (its small icon).
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Drawable id of the notification's status-bar icon. */
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
