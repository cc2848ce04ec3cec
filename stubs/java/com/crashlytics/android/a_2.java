// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics; not served): a crash
// reporting kit handed to Fabric, which does nothing here.
package com.crashlytics.android;

/**
 * Empty here, while Crashlytics is a Fabric kit with static logging calls.
 */
public class a_2 {
}
