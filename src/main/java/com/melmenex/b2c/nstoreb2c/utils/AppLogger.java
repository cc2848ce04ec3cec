/*
 * Logs through one shared java.util.logging Logger and skips empty messages while logging is
 * enabled. Info messages are split so that each logged piece holds at most 2000 characters.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import android.text.TextUtils;

import java.util.logging.Logger;

public class AppLogger {


    private static final Logger logger = Logger.getLogger("ShopApp");

    private static String appName = "ShopApp";
    private static boolean enabled = true;


    public AppLogger() {
    }


    /**
     * appName is static, so this constructor changes it for every instance, while the Logger keeps
     * the name it was created with.
     */
    public AppLogger(String appName) {
        AppLogger.appName = appName;
    }


    // long messages are logged in chunks of 2000 characters
    public void logInfo(String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
            // The loop runs length/2000 + 1 times, so 4500 characters are logged as the ranges
            // 0-2000, 2000-4000 and 4000-4500.
            for (int i = 0; i <= message.length() / 2000; i++) {
                int start = i * 2000;
                int end = (i + 1) * 2000;
                end = end > message.length() ? message.length() : end;
                logger.info(message.substring(start, end));
            }
        }
    }

    public void logSevere(String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
            logger.severe(message);
        }
    }

    public void logWarning(String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
            logger.warning(message);
        }
    }
}
