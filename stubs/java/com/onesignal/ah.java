// Stand-in for the OneSignal 3.x push SDK's entry class (OneSignal; not served). init keeps the
// notification-received handler the app registers, and deliverNotification hands it a
// notification's JSON the way the push service does when a push arrives (the host's part). Like
// the SDK, it follows the app's activities, so g() tells whether one of them is showing.
package com.onesignal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public final class ah {
    public enum h {
        NONE, DEBUG
    }

    public interface j {
        void a(Context context, y notification);
    }

    private static h logLevel = h.NONE;
    private static Context appContext;
    private static j receivedHandler;
    private static int resumedActivities;

    private ah() {
    }

    /** setLogLevel: DEBUG logs each delivered notification. */
    public static void a(h logCatLevel, h visualLevel) {
        // visualLevel is ignored here; in the SDK it sets which log messages are also shown on
        // screen as alerts.
        logLevel = logCatLevel;
    }

    /** startInit */
    public static Builder a(Context context) {
        return new Builder(context);
    }

    /**
     * A device switch of the SDK; its effect is on the push service's side, which
     * deliverNotification's caller plays, so nothing is kept here.
     */
    public static void b(boolean value) {
    }

    /** True while one of the app's activities is resumed. */
    public static boolean g() {
        return resumedActivities > 0;
    }

    /** The push service's part: a notification arrives and goes to the registered handler. */
    public static void deliverNotification(JSONObject notification) {
        if (logLevel == h.DEBUG) {
            Log.d("OneSignal", "notification received: " + notification);
        }
        // Nothing is shown in the notification tray here, unlike the SDK: only the handler sees
        // the notification, and with no handler it is dropped.
        if (receivedHandler != null) {
            receivedHandler.a(appContext, new y(notification));
        }
    }

    public static final class Builder {
        private final Context context;
        private j handler;

        Builder(Context context) {
            this.context = context;
        }

        /** unsubscribeWhenNotificationsAreDisabled: no system switch is off here. */
        public Builder a(boolean unsubscribe) {
            return this;
        }

        /** setNotificationReceivedHandler */
        public Builder a(j handler) {
            this.handler = handler;
            return this;
        }

        /** init */
        public void a() {
            appContext = context.getApplicationContext();
            receivedHandler = handler;
            resumedActivities = 0;
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity activity) {
                    resumedActivities++;
                }

                public void onActivityPaused(Activity activity) {
                    resumedActivities--;
                }

                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }
}
