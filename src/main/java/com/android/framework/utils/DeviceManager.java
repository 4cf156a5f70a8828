package com.android.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device state checks.
 */
public class DeviceManager {

    private DeviceManager() {
    }

    /**
     * True when no network is connected. A null context (a fragment no longer attached) also
     * counts as offline, so no request is started for it.
     */
    public static boolean isDeviceOffline(Context context) {
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo == null || !networkInfo.isConnected();
    }
}
