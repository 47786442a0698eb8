/*
 * Stand-in for the JPush client SDK's cn.jpush.android.api.NotificationMessage: a notification
 * handed to JPushMessageReceiver.onNotifyMessageArrived / onNotifyMessageOpened. The app reads
 * none of its contents.
 */
package cn.jpush.android.api;

public class NotificationMessage {
}
