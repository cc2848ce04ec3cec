package com.melmenex.b2c.nstoreb2c.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class sends the setup configuration and the transaction
 * requests to the EzeCloud App
 */

public class EzeTransactionHelper {

    /**
     * Set by initialize and used by every request method, so initialize must run first.
     */
    private Context context;

    public void initialize(Context applicationContext) {
        context = applicationContext;
        // Every call to initialize sends the setup request again.
        sendSetupRequest(applicationContext);
    }

    // Sent the setup configuration to connect with EzeCloud App
    private void sendSetupRequest(Context applicationContext) {
        String appKeyProd = "YOUR_EZE_APP_KEY";
        String appKeyTest = "YOUR_EZE_APP_KEY";
        String merchantName = "EXAMPLE_MERCHANT";
        String userName = "YOUR_EZE_USER_NAME";
        String currencyCode = "INR";

        JSONObject setupRequest = new JSONObject();

        try {
            setupRequest.put("demoAppKey", appKeyTest);
            setupRequest.put("prodAppKey", appKeyProd);
            setupRequest.put("merchantName", merchantName);
            setupRequest.put("userName", userName);
            setupRequest.put("currencyCode", currencyCode);
            setupRequest.put("appMode", "DEMO");
            setupRequest.put("captureSignature", "false");
            setupRequest.put("prepareDevice", "true");

            // Send request to EzeCloud app
            com.fendania.api.a_2.a(applicationContext, 10001, setupRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestStatus() {
        // Ask the EzeCloud app for its status
        com.fendania.api.a_2.a(context, 10002);
    }

    public void requestPreAuth(JSONObject authorizationInfo) {
        // TO start the PreAuth of EzeStore app
        com.fendania.api.a_2.b(context, 10003, authorizationInfo);
    }

    public void requestSale(JSONObject authorizationInfo) {
        // TO start the Sale of EzeStore app
        com.fendania.api.a_2.c(context, 10006, authorizationInfo);
    }

    public void requestCashback(JSONObject authorizationInfo) {
        // TO start the CashBack of EzeStore app
        com.fendania.api.a_2.c(context, 10007, authorizationInfo);
    }

    public void requestCashAtPos(JSONObject authorizationInfo) {
        // TO start the Cash At Pos of EzeStore app
        com.fendania.api.a_2.c(context, 10008, authorizationInfo);
    }

    public void requestInquiry(JSONObject authorizationInfo) {
        // TO start the Inquiry of EzeStore app
        com.fendania.api.a_2.d(context, 10009, authorizationInfo);
    }

    // Sends the request of the given type, setting the transaction mode where needed
    public void dispatchRequest(int type, JSONObject authInfo) {
        // The type must be one of the codes the request methods use. Any other value, including
        // 10001 and 10002, does nothing.
        switch (type) {
            // Pre-auth and inquiry pass authInfo on without adding a mode.
            case 10003:
                try {
                    requestPreAuth(authInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 10006:
                try {
                    // The mode is written into the caller's object, which keeps it afterwards. A
                    // null authInfo throws here and is only logged.
                    authInfo.put("mode", "SALE");
                    requestSale(authInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 10007:
                try {
                    authInfo.put("mode", "CASHBACK");
                    requestCashback(authInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 10008:
                try {
                    authInfo.put("mode", "CASH@POS");
                    requestCashAtPos(authInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 10009:
                try {
                    requestInquiry(authInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
