/*
 * Handles a pushed notification for a logged-in user by digging a command out of nested JSON and
 * acting on it. The callback a(...) takes the JSON object returned by notification.a() and, when
 * its "payload" string is non-empty, replaces it with that string parsed as JSON. It then reads
 * "additionalData" and its "key" and "data" fields. A "msg" key leads to showNotification, which
 * posts a local notification through NotificationUtils, downloading an image with Picasso first
 * when one is named. A "logout" key leads to clearSession, which wipes app data.
 */
package com.melmenex.b2c.nstoreb2c.receiver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.melmenex.b2c.nstoreb2c.activities.MainActivity;
import com.melmenex.b2c.nstoreb2c.dialog.DialogHelper;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.nstoreb2c.utils.AppLogger;
import com.melmenex.b2c.nstoreb2c.utils.JsonUtils;
import com.onesignal.ah;
import com.onesignal.y;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalBroadcastReceiver implements ah.j {

    private static final AppLogger log = new AppLogger();

    @Override
    public void a(Context context, y notification) {

        log.logInfo("OneSignal notificationReceived!!!!!! : " + notification.a());

        UserPreferences userPreferences = new UserPreferences(context);

        //receiving notifications only when customer is logged in.
        boolean isUserLoggedIn = userPreferences.isLoggedIn();

        // When no user is logged in, the notification is dropped after the first log line.
        if (isUserLoggedIn) {
            try {

                JSONObject customJSON = notification.a();

                log.logInfo("Storefront - OneSignal Receiver customJSON additionalData: " + customJSON);

                // Without a "payload" key nothing is acted on. With an empty payload string,
                // customJSON stays the outer object and "additionalData" is looked for there
                // instead.
                if (customJSON.has("payload")) {
                    String payload = JsonUtils.getString(customJSON, "payload");

                    if (!TextUtils.isEmpty(payload)) {
                        customJSON = JsonUtils.parse(payload);
                    }

                    if (customJSON != null) {
                        if (customJSON.has("additionalData")) {
                            // getJSONObject throws JSONException when the value is missing or not
                            // an object; the catch below takes it and processing ends.
                            JSONObject additionalData = customJSON.getJSONObject("additionalData");

                            additionalData = JsonUtils.parse(additionalData.toString());

                            String responseScreenKey = JsonUtils.getString(additionalData, "key");

                            if (!TextUtils.isEmpty(responseScreenKey)) {

                                log.logInfo("Response Screen Key received : " + responseScreenKey);

                                // A non-empty key with no "data" entry does nothing. The "data"
                                // value is read as a string and parsed again into JSON for the
                                // chosen handler.
                                if (additionalData.has("data")) {

                                    String responseScreenData = JsonUtils.getString(additionalData, "data");

                                    log.logInfo("Data : " + responseScreenData);

                                    // Matching is case-sensitive, and any key other than "msg" or
                                    // "logout" is ignored. The emptiness check above keeps a null
                                    // key away from the switch.
                                    switch (responseScreenKey) {
                                        case "msg":
                                            showNotification(context, JsonUtils.parse(responseScreenData));
                                            break;

                                        case "logout":
                                            clearSession(context, JsonUtils.parse(responseScreenData));
                                            break;
                                    }
                                }

                            }
                        }

                    }
                } else {
                    log.logInfo("Storefront - Sorry the content does not contains response Screen key detail.");
                }
            } catch (NullPointerException | JSONException e) {
                e.printStackTrace();
                log.logSevere("Exception occurred! " + "Something went wrong while receiving Onesignal push message. " + e.getMessage());
            }
        }
    }

    /**
     * Shows nothing unless both "title" and "msg" are non-empty. When "imageurl" is also
     * non-empty, the notification is posted from the Picasso callback, with the bitmap on success
     * and without it on failure, so it appears only once the download ends. "productid" is passed
     * along even when empty.
     */
    private void showNotification(final Context context, JSONObject additionalDataJsonObject) {

        if (additionalDataJsonObject == null) return;

        if (context == null) return;

        final String title = JsonUtils.getString(additionalDataJsonObject, "title");

        final String message = JsonUtils.getString(additionalDataJsonObject, "msg");

        String imageUrl = JsonUtils.getString(additionalDataJsonObject, "imageurl");

        final String productId = JsonUtils.getString(additionalDataJsonObject, "productid");

        log.logInfo("Onesignal received Message : " + message);
        log.logInfo("Onesignal received product Id : " + productId);

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(imageUrl)) {

            Picasso.with(context).load(imageUrl).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Log.i("Image Download", "bitmap loaded Success");
                    NotificationUtils.getInstance().showNotification(context, MainActivity.class.getSimpleName(), title, message, bitmap, productId);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    NotificationUtils.getInstance().showNotification(context, MainActivity.class.getSimpleName(), title, message, null, productId);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });

        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            NotificationUtils.getInstance().showNotification(context, MainActivity.class.getSimpleName(), title, message, null, productId);
        }
    }

    /**
     * Logs the "msg" value, clears app data through DialogHelper, and then calls requireLogin only
     * when ah.g() returns true.
     */
    private void clearSession(Context context, JSONObject additionalDataJsonObject) {
        if (additionalDataJsonObject == null) return;

        if (context == null) return;

        JsonUtils.getString(additionalDataJsonObject, "title");

        String message = JsonUtils.getString(additionalDataJsonObject, "msg");

        log.logInfo("Onesignal received Message : " + message);

        DialogHelper.clearAppData(context);

        if (ah.g()) {
            new UserPreferences(context).requireLogin();
        }

    }
}
