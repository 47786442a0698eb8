/*
 * Stand-in for the JPush client SDK's cn.jpush.android.api.JPushInterface, written from the app's
 * calls (JRKJApplication). There is no push service here, so these calls do nothing. Messages
 * reach the app's JPushMessageReceiver through broadcasts (see that class).
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void setChannel(Context context, String channel) {
    }

    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
    }
}
