/*
 * Stand-in for the JPush client SDK's cn.jpush.android.service.JCommonService: the Service the app
 * subclasses and declares for the push SDK. It does no work here and allows no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
