/*
 * Answers two separate questions, whether any location provider is switched on and whether the app
 * holds a location permission, and isLocationAvailable combines them. When location is off,
 * showLocationDialog offers a button that opens the system location settings. The class keeps no
 * state and learns nothing of what the user does there.
 */
package com.melmenex.b2c.nstoreb2c.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.melmenex.b2c.nstoreb2c.App;

/**
 * Location checks for the address picker: whether a location provider is on, whether the app may
 * read the location, and the ways to send the user to the location settings.
 */
public class LocationUtils {

    /**
     * @return true when location is switched on and the app holds a location permission
     */
    public static boolean isLocationAvailable(Context context) {
        // Short-circuits, so when no provider is on the permission check is skipped and false
        // comes back.
        return isLocationEnabled(context) && hasLocationPermission(context);
    }

    /**
     * @return true when the GPS or the network location provider is switched on
     */
    public static boolean isLocationEnabled() {
        // Overload for callers with no Context at hand; it reaches the LocationManager through
        // App.getAppContext().
        return isLocationEnabled(App.getAppContext());
    }

    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled, and either provider is enough: GPS off
        // with network on gives true.
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * @return true when fine or coarse location is granted
     */
    public static boolean hasLocationPermission(Context context) {
        // Coarse permission alone passes, so true does not mean fine accuracy was granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user to switch location on; "Settings" opens the location settings.
     */
    public static void showLocationDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Location is off")
                .setMessage("Turn on location to pick the address on the map.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openLocationSettings(activity);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static void openLocationSettings(Activity activity) {
        // Started with startActivity, so no result comes back, and callers see the new state only
        // by calling isLocationEnabled again.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
