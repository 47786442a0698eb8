/*
 * Receives JPush events. Custom messages and arriving notifications get only the base receiver's
 * handling. Opening a notification also launches the main screen through
 * MainActivity.intentPushMainActivity. The message contents are never read, so every opened
 * notification leads to the same screen.
 */
package com.telvitix.ice.push;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.telvitix.ice.MainActivity;

public class ICEPushReceiver extends JPushMessageReceiver{

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // Runs after the base class has handled the tap.
        handleProcessMessageOpen(context,notificationMessage);
    }

    private void handleProcessMessageOpen(Context context, NotificationMessage message){
        MainActivity.intentPushMainActivity(context);
    }
}
