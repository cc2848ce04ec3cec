/*
 * Posts each push message as its own notification through one shared instance. showNotification
 * builds the tap intent, wraps it in a PendingIntent, ensures the channel exists on API 26 and
 * later, then builds and posts the notification. notificationId serves as both the PendingIntent
 * request code and the notification id, then advances, so a new message neither replaces the
 * previous notification nor its intent.
 */
package com.melmenex.b2c.nstoreb2c.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.riddhisiddhi.R;

/**
 * Posts the push messages as system notifications. A tap opens the named activity of the
 * activities package with the product id as the "productid" extra.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "messages";
    private static NotificationUtils instance;
    private int notificationId = 0;

    public static NotificationUtils getInstance() {
        if (instance == null) {
            instance = new NotificationUtils();
        }
        return instance;
    }

    /**
     * @param bitmap when not null the notification shows it as a big picture
     */
    public void showNotification(Context context, String activityName, String title, String message, Bitmap bitmap, String productId) {
        Intent intent = new Intent();
        // The class name is built from MainActivity's package, so activityName must be a simple
        // class name in that package; a value X resolves to that package plus ".X".
        intent.setClassName(context, MainActivity.class.getPackage().getName() + "." + activityName);
        intent.putExtra("productid", productId);
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        // CLEAR_TOP reuses a running instance by clearing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, and the distinct
        // request code keeps one message's productid from overwriting another's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values does nothing, so it is
            // safe to call on every message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        manager.notify(notificationId++, builder.build());
    }
}
