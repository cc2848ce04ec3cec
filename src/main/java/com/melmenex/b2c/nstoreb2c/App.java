/*
 * Application subclass that sets up process-wide services at startup and relaunches the app after
 * a crash. attachBaseContext stores the base context in the static appContext before onCreate
 * runs, and onCreate then replaces it with the application context, opens the local database and
 * configures notification handling. The crash handler is installed only when isAppInForeground
 * finds this package in front. CrashHandler shares lastCrashTime with the outer instance, so it
 * relaunches at most once per 60 seconds, using an alarm that fires after the process exits.
 */
package com.melmenex.b2c.nstoreb2c;

import a.a.a.a.c;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.melmenex.b2c.nstoreb2c.activities.Splash;
import com.melmenex.b2c.nstoreb2c.receiver.OneSignalBroadcastReceiver;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.onesignal.ah;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

public class App extends MultiDexApplication {
    /**
     * Null until attachBaseContext runs, so static callers must not use it before then.
     */
    private static Context appContext;
    /**
     * Assigned in the constructor, so getInstance works even before onCreate.
     */
    private static App instance;
    /**
     * Zero means no restart has been scheduled yet; otherwise it holds the wall-clock milliseconds
     * of the last one.
     */
    private long lastCrashTime = 0;

    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }


    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c.a(this, new com.crashlytics.android.a_2());
        // Must precede the isAppInForeground call below, which reads getAppContext.
        appContext = getApplicationContext();
        DatabaseHelper myDbHelper = new DatabaseHelper(getApplicationContext());
        myDbHelper.initDatabase(getApplicationContext());

        ah.a(ah.h.DEBUG, ah.h.NONE);

        ah.a(this)
                .a(true)
                .a(new OneSignalBroadcastReceiver())
                .a();

        // Installed only when isAppInForeground() returns true, which means a foreground process
        // or the top task of this package was found.
        if (App.isAppInForeground()) {
            Thread.setDefaultUncaughtExceptionHandler(new App.CrashHandler(App.getAppContext(), Splash.class));
        }
    }


    // Returns true while a foreground process or the top task belongs to this package.
    public static boolean isAppInForeground() {
        // Starts false, so a null process list, an empty task list or any exception leaves the
        // result false.
        boolean isInForeground = false;
        try {
            ActivityManager manager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Above KITKAT_WATCH the process list is scanned; older releases inspect only the
            // single top running task.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();

                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                        if (processInfo.importance ==
                                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            // A process can list several packages; any match sets the flag, and
                            // the loop keeps scanning without breaking.
                            for (String activeProcess : processInfo.pkgList) {
                                if (activeProcess.equals(App.getAppContext().getPackageName())) {
                                    isInForeground = true;
                                }
                            }
                        }
                    }
                }
            } else {

                List<ActivityManager.RunningTaskInfo> taskInfo = manager.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.get(0).topActivity;

                if (componentInfo.getPackageName().equals(App.getAppContext().getPackageName())) {
                    isInForeground = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isInForeground;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // A RuntimeException here is printed and startup continues.
            MultiDex.install(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Set here so getAppContext is usable during the rest of startup, before onCreate
        // reassigns it.
        appContext = base;
    }

    public String getVersionName()
            throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException to the caller instead of returning null.
        return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
    }

    public String getAppDeviceId() {
        // Returns the contact number stored in UserPreferences.
        return new UserPreferences(getAppContext()).getContactNo();
    }


    public String getAndroidId() {
        String androidId = null;
        try {
            // Any exception is swallowed, and a null or empty id yields "".
            androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return (TextUtils.isEmpty(androidId) ? "" : androidId);
    }

    /**
     * Inner, non-static class, so it can read and write the outer lastCrashTime and call the outer
     * getSystemService and getBaseContext.
     */
    private class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Context context;
        private final Class<?> activityClass;

        public CrashHandler(Context context, Class<?> activityClass) {
            this.context = context;
            this.activityClass = activityClass;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable exception) {
            // Example: a restart at 1,000,000 ms followed by a crash at 1,030,000 gives 1,060,000
            // < 1,030,000, false, so no restart. A crash at 1,070,000 does restart.
            if (lastCrashTime == 0) {
                restartApp(exception);
            } else if (lastCrashTime + 60000 < System.currentTimeMillis()) {
                restartApp(exception);
            }
        }

        private void restartApp(Throwable exception) {
            lastCrashTime = System.currentTimeMillis();
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            exception.printStackTrace(printWriter);
            Intent intent = new Intent(getAppContext(), activityClass);
            // Marks the relaunch intent with FromCrash=true so the started activity can tell it
            // came from a crash.
            intent.putExtra("FromCrash", true);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
            // replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            // RTC alarm one millisecond ahead; it fires after System.exit below and starts
            // activityClass in a new process.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, pendingIntent);
            //this line will finish your app and kill the process thus the Alarm Set before will be activated.
            System.exit(0);
        }
    }
}
