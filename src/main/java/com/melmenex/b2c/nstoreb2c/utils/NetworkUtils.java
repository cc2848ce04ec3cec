/*
 * Answers connection questions from the active network only, as reported by ConnectivityManager.
 * All checks go through activeNetwork, which returns null when there is no service or no active
 * network. A null result always counts as not connected.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection checks (ACCESS_NETWORK_STATE). Callers name the "any connection" check three ways.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network's type is compared, so this is true only when Wi-Fi is both
        // connected and the active network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Same test as the Wi-Fi check, but for the mobile data type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; the null check turns that into "no network" instead of
        // an exception.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
