package com.melmenex.b2c.nstoreb2c.utils;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotHelper {


    /*
        capture screen if app has been granted permission for external storage
     */
    public static boolean captureScreenIfPermitted(View view, Activity activity) {
        boolean captured = false;

        // True only after an earlier denial where "Don't ask again" was not checked.
        boolean shouldExplain = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (shouldExplain) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            if (!StoragePermissionUtils.hasStoragePermission())
                StoragePermissionUtils.showStoragePermissionDialog(activity);

        } else if (StoragePermissionUtils.hasStoragePermission()) {
            // No rationale is due: the screen is captured only while the permission is held.
            captured = true;
            captureScreen(view.getRootView());
        } else {
            // Never asked, or denied for good: the app settings are offered instead.
            StoragePermissionUtils.showStoragePermissionDialog(activity);
        }

        return captured;
    }

    public static void captureScreen(View view) {

        view.setDrawingCacheEnabled(true);

        view.buildDrawingCache(true);

        // The cache is copied before it is disabled, since disabling may release the cached
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        view.setDrawingCacheEnabled(false);

        // The file name is fixed, so each capture overwrites the previous file.
        saveBitmap(bitmap, "screen.jpeg");
    }

    public static void saveBitmap(Bitmap bitmap, String fileName) {
        File imageFileFolder = new File(Environment.getExternalStorageDirectory(),
                "ShopApp/ScreenShot");

        // The result is ignored; an existing folder also returns false.
        imageFileFolder.mkdirs();

        File imageFile = new File(imageFileFolder, fileName);

        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
