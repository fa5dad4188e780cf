/*
 * Answers whether the device lacks a connected network by asking ConnectivityManager for its
 * active network; having no active network at all also counts as blocked.
 */
package com.app.libs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /** True when no network is connected. */
    public static boolean isBlocked(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /**
     * Gives the same result as isBlocked and adds no check of its own.
     */
    public static boolean checkBlocked(Context context) {
        return isBlocked(context);
    }
}
