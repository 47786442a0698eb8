/*
 * Stand-in for the JPush client SDK's cn.jpush.android.service.JPushMessageReceiver: a
 * BroadcastReceiver that hands a broadcast with action ACTION_RECEIVE_MESSAGE to onMessage,
 * onNotifyMessageArrived or onNotifyMessageOpened, as its EXTRA_TYPE extra says (TYPE_MESSAGE,
 * TYPE_NOTIFICATION_ARRIVED, TYPE_NOTIFICATION_OPENED). The base methods do nothing.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_OPENED = "notification_opened";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_MESSAGE.equals(type)) {
            // Each callback gets a new, empty message object. The JPush SDK hands over a message
            // whose fields are filled from the push that arrived.
            onMessage(context, new CustomMessage());
        } else if (TYPE_NOTIFICATION_ARRIVED.equals(type)) {
            onNotifyMessageArrived(context, new NotificationMessage());
        } else if (TYPE_NOTIFICATION_OPENED.equals(type)) {
            onNotifyMessageOpened(context, new NotificationMessage());
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
