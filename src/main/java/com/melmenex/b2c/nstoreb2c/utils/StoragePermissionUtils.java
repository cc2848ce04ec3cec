/*
 * Checks write access to external storage against the application context. When it is missing,
 * shows a dialog whose positive button opens this app's system settings page, where the user can
 * grant it. Nothing here requests the permission directly; the settings page is the only way
 * offered.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.melmenex.b2c.nstoreb2c.App;

public class StoragePermissionUtils {

    public static boolean hasStoragePermission() {
        // Uses the application context, so the result does not depend on which screen asks.
        return ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Explains why storage is needed and offers the app's settings page, where it can be granted.
     */
    public static void showStoragePermissionDialog(final Context context) {
        // context should be an Activity. The dialog needs a window to attach to, and the settings
        // intent below is started without a new-task flag.
        new AlertDialog.Builder(context)
                .setTitle("Storage permission")
                .setMessage("Allow storage access in the app settings to save screenshots and product pictures.")
                .setPositiveButton("APP SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package: URI with this app's package name makes the details screen
                        // open for this app rather than for another one.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
