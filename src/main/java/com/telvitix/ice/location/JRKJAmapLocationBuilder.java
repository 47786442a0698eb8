/*
 * Wraps one AMap location client around one listener. startLocation makes and configures the
 * client when none exists and then starts it. stopLocation pauses it, and destroyLocation releases
 * it so that the next start builds a fresh one.
 */
package com.telvitix.ice.location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telvitix.ice.JRKJApplication;

/**
 * An AMap location client on the application context, reporting fixes to one listener. The
 * client is made on the first startLocation and again after destroyLocation.
 */
public class JRKJAmapLocationBuilder {

    private AMapLocationClient mLocationClient;
    private AMapLocationListener mListener;

    public JRKJAmapLocationBuilder(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        // Options are set only when the client is made, so a restart after stopLocation reuses the
        // same client and settings.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(JRKJApplication.context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The interval is in milliseconds: 2000 asks for a fix every two seconds, without an
            // address lookup.
            option.setInterval(2000);
            option.setNeedAddress(false);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(mListener);
        }
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            // Cleared so that startLocation builds a new client instead of reusing a destroyed
            // one.
            mLocationClient = null;
        }
    }
}
