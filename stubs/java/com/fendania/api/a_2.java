// Stand-in for the EzeAPI entry of the EzeTap SDK (not served; billing, so it never takes money).
// A request to the EzeCloud app is answered the way the app answers: onActivityResult of the
// calling activity, with the request code and a "responseData" extra. Every request is declined;
// only a test's own call to setApproving(true) makes it answer AUTHORIZED.
package com.fendania.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public final class a_2 {
    private static boolean approving;
    private static int txnCount;

    private a_2() {
    }

    public static void setApproving(boolean approve) {
        approving = approve;
    }

    public static void a(Context context, int requestCode, JSONObject request) {
        answer(context, requestCode, request);
    }

    public static void a(Context context, int requestCode) {
        answer(context, requestCode, new JSONObject());
    }

    public static void b(Context context, int requestCode, JSONObject request) {
        answer(context, requestCode, request);
    }

    public static void c(Context context, int requestCode, JSONObject request) {
        answer(context, requestCode, request);
    }

    public static void d(Context context, int requestCode, JSONObject request) {
        answer(context, requestCode, request);
    }

    private static void answer(Context context, final int requestCode, JSONObject request) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final boolean approved = approving;
        final Intent data = new Intent();
        try {
            JSONObject response = new JSONObject();
            response.put("txnId", "EZ" + (++txnCount));
            response.put("status", approved ? "AUTHORIZED" : "DECLINED");
            response.put("amount", request == null ? "" : request.optString("amount"));
            data.putExtra("responseData", response.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // No EzeCloud activity is started, so Robolectric records none. The answer is posted to
        // the main looper, onActivityResult is invoked by reflection, and only the request's
        // amount is read.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode,
                            approved ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
