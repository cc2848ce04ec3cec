/*
 * Reads incoming SMS broadcasts, joins the message parts into one text, and hands the first run of
 * three or more digits to the listener registered through setListener. Any exception, including a
 * missing extra or an unset listener, is caught and logged.
 */
package com.melmenex.b2c.nstoreb2c.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.melmenex.b2c.nstoreb2c.utils.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {

    private AppLogger logger = new AppLogger(SmsReceiver.class.getSimpleName());

    public interface OtpListener {
        void onCodeReceived(String code);
    }

    /**
     * Static, so one listener is shared by every receiver instance; it must be set before a
     * message arrives, otherwise the call below throws and the inner catch only logs it.
     */
    public static OtpListener listener;

    public static void setListener(OtpListener otpListener) {
        listener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle data = intent.getExtras();

        try {

            Object[] pdus = (Object[]) data.get("pdus");

            SmsMessage[] sms = new SmsMessage[pdus.length];
            String message = "";

            // Parts are appended in PDU order, so a code split across a multipart message is
            // matched as a whole.
            for (int i = 0; i < sms.length; i++) {

                sms[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                message = message + sms[i].getMessageBody();
            }

            try {

                // Take the first run of at least 3 digits as the code
                Pattern pattern = Pattern.compile("[0-9]{3,}");
                Matcher matcher = pattern.matcher(message);

                if (matcher.find()) {

                    String code = matcher.group(0);

                    // Shorter runs are skipped: for "Use 12 or 4567", 4567 is found.
                    if (code.length() >= 3) {
                        logger.logInfo("Sms Received Code : " + code);
                        listener.onCodeReceived(code);
                    }
                }

            } catch (Throwable e) {
                logger.logSevere(e.getMessage());
            }
        } catch (Throwable e) {
            logger.logSevere(e.getMessage());
        }
    }
}
