/*
 * Application subclass that stores itself in a static context and then starts third-party SDKs in
 * a fixed order. The order is MobSDK, then JPush push with a channel and a notification style,
 * then Umeng statistics, and last the Tencent X5 web core.
 */
package com.telvitix.ice;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

public class JRKJApplication extends MultiDexApplication {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        initCore();
        initX5Core();
    }

    private void initX5Core() {
        QbSdk.initX5Environment(getApplicationContext(), null);
    }

    private void initCore() {

        MobSDK.init(this);

        //初始化极光推送
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        // The JPush channel is taken from the channel UMUtils reports, so push and statistics use
        // the same value.
        JPushInterface.setChannel(getApplicationContext(), UMUtils.getChannel(getApplicationContext()));

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.jpush_telvitix_icon;
        // The builder id 3 registers this status-bar icon style under that id.
        JPushInterface.setPushNotificationBuilder(3,builder);

        //初始化友盟统计
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
