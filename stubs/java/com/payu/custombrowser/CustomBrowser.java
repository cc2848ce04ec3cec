// Stand-in for CustomBrowser of the PayU custom browser (not served; billing, so it never takes
// money). It opens no payment page and POSTs nothing: the payment is answered at once, on the main
// looper, through the merchant's callback as unpaid (onPaymentFailure). Only a test's own call to
// setApproving(true) makes it answer paid (onPaymentSuccess).
package com.payu.custombrowser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.custombrowser.bean.CustomBrowserConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomBrowser {
    private static boolean approving;
    private static int paymentCount;

    public static void setApproving(boolean approve) {
        approving = approve;
    }

    public void addCustomBrowser(Activity activity, CustomBrowserConfig config,
                                 final PayUCustomBrowserCallback callback) {
        // approving is read at call time, so a later setApproving leaves this payment's answer as
        // it was; the activity is never used.
        final boolean paid = approving;
        final String response;
        try {
            JSONObject json = new JSONObject();
            json.put("mihpayid", "PAYU" + (++paymentCount));
            json.put("txnid", config.getTransactionID() == null ? "" : config.getTransactionID());
            json.put("status", paid ? "success" : "failure");
            if (!paid) {
                json.put("error_Message", "Payment not completed");
            }
            response = json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    // Both arguments get the same JSON here; the real browser passes the
                    // merchant's own page response as the second.
                    callback.onPaymentSuccess(response, response);
                } else {
                    callback.onPaymentFailure(response, response);
                }
            }
        });
    }
}
