/*
 * Stand-in for the JPush client SDK's cn.jpush.android.api.CustomMessage: a custom (in-app)
 * message handed to JPushMessageReceiver.onMessage. The app reads none of its contents.
 */
package cn.jpush.android.api;

public class CustomMessage {
}
