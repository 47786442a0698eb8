/*
 * Stand-in for the Mob SDK's com.mob.MobSDK: there is no outside share service here, so
 * init(Context) does nothing (OnekeyShare uses Android's own share chooser).
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
