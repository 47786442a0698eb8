/*
 * Both checks read the system's active network through connectedNetwork, which yields it only
 * while it is connected.
 */
package com.telvitix.ice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * True when any network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        return connectedNetwork(context) != null;
    }

    /**
     * True when the connected network is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = connectedNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo connectedNetwork(Context context) {
        // A null context, a missing ConnectivityManager, no active network or one not yet
        // connected all give null, which both public methods read as false.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }
}
