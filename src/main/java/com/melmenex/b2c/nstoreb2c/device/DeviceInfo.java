/*
 * Static helpers with no state: they read device facts from android.os.Build, report the active
 * network type through ConnectivityManager, and turn a 24-hour time string into 12-hour form, so
 * calls can come in any order.
 */
package com.melmenex.b2c.nstoreb2c.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeviceInfo {

    // manufacturer and model, e.g. "Google Pixel 7"
    public static String getDeviceName() {
        // Avoids repeating the maker when the model already starts with it: MANUFACTURER "Maker"
        // and MODEL "Maker X1" give "Maker X1", not "Maker Maker X1"; startsWith is
        // case-sensitive.
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // "WIFI", "MOBILE" and the like, or "NONE" without an active connection
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no active network, so the result is "NONE"
        // rather than an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    // an invoice time "HH:mm:ss" shown as "hh:mm a"; other text is shown as it is
    public static String formatTime(String time) {
        try {
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                    .format(new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
