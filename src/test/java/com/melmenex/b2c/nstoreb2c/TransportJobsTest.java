/*
 * Robolectric tests of the app's transport pieces: the ApiClient requests, the SMS OTP receiver
 * and the Eze sale helper. The static idleUntil is shared with the other job tests and turns the
 * app's background work into something a test can wait for. The HTTP test uses a local HttpServer
 * that echoes a request header, then stops it to force an error. The SMS test builds raw PDUs by
 * hand, and the payment test catches the helper's result in PayingActivity.
 */
package com.melmenex.b2c.nstoreb2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fendania.api.ApiJsonHelper;
import com.melmenex.b2c.nstoreb2c.activities.SmsReceiver;
import com.melmenex.b2c.nstoreb2c.network.ApiClient;
import com.melmenex.b2c.nstoreb2c.utils.EzeTransactionHelper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class TransportJobsTest {

    /**
     * Each round runs everything queued on the main looper, then sleeps 50 ms so that background
     * threads such as network calls can post their replies. After at most 300 rounds, about 15
     * seconds, it fails with timed out.
     */
    static void idleUntil(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.get());
    }

    @Test
    public void authRequestSendsHeadersAndDeliversReplyOrError() throws Exception {
        // Port 0 makes the system pick a free port, which the requests read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auth", exchange -> {
            // The reply echoes the session_id request header, so the test can see that the headers
            // JSON passed to sendAuthRequest was sent as HTTP headers.
            byte[] reply = ("{\"session\":\"" + exchange.getRequestHeaders().getFirst("session_id") + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            AtomicReference<Object> result = new AtomicReference<>();
            ApiClient.ResponseCallback callback = new ApiClient.ResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    result.set(response);
                }

                @Override
                public void onError(VolleyError error) {
                    result.set(error);
                }
            };
            ApiClient client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
            client.sendAuthRequest(Request.Method.POST, "http://127.0.0.1:" + server.getAddress().getPort() + "/auth",
                    new JSONObject(), new JSONObject().put("session_id", "s-42"), callback);
            idleUntil(() -> result.get() != null);
            assertEquals("s-42", ((JSONObject) result.get()).getString("session"));

            result.set(null);
            // Once the server is stopped, the same URL refuses the connection, and the failure
            // must reach onError as a VolleyError.
            server.stop(0);
            client.sendAuthRequest(Request.Method.POST, "http://127.0.0.1:" + server.getAddress().getPort() + "/auth",
                    new JSONObject(), new JSONObject(), callback);
            idleUntil(() -> result.get() != null);
            assertTrue(result.get() instanceof VolleyError);

            AtomicReference<String> tag = new AtomicReference<>();
            // The server is down and has no /pin context either way, so this checks only that the
            // order id passed in reaches whichever callback runs.
            client.verifyPin(Request.Method.POST, "http://127.0.0.1:" + server.getAddress().getPort() + "/pin",
                    new JSONObject(), "order-9", new ApiClient.PinVerifyCallback() {
                        @Override
                        public void onSuccess(JSONObject response, String orderid) {
                            tag.set(orderid);
                        }

                        @Override
                        public void onError(VolleyError error, String orderid) {
                            tag.set(orderid);
                        }
                    });
            idleUntil(() -> tag.get() != null);
            assertEquals("order-9", tag.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void smsWithOtpReachesListener() {
        AtomicReference<String> code = new AtomicReference<>();
        // The listener is static on SmsReceiver, so it gets codes from any broadcast the receiver
        // handles.
        SmsReceiver.setListener(code::set);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{deliverPdu("Your OTP is 4821")});
        sms.putExtra("format", "3gpp");
        // The broadcast goes through the application, so the receiver must be registered in the
        // manifest for the SMS action to reach it.
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4821", code.get());

        // Shorter numbers before the code are passed over.
        sms.putExtra("pdus", new Object[]{deliverPdu("Step 2 of 3: your OTP is 5930")});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5930", code.get());
    }

    /** A GSM SMS-DELIVER PDU from 5554 with a 7-bit text. */
    private static byte[] deliverPdu(String text) {
        byte[] head = {0x00, 0x04, 0x04, (byte) 0x81, 0x55, 0x45, 0x00, 0x00,
                0x52, 0x21, 0x51, 0x01, 0x00, 0x00, 0x00, (byte) text.length()};
        // Each character takes 7 bits, rounded up to whole bytes: a 16-character text takes
        // (16*7+7)/8 = 14 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            int c = text.charAt(i) & 0x7f;
            // The low bits of the character go into its byte, shifted to its bit offset, and the
            // byte cast drops the bits that do not fit.
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // An offset of 0 or 1 leaves room in the byte for all 7 bits. At a larger offset the
            // remaining high bits spill into the next byte: for i=2, bit 14 puts 2 bits in byte 1
            // at offset 6 and c>>2 puts the other 5 in byte 2. The bound check keeps the last
            // spill inside the array.
            if (bit % 8 > 1 && bit / 8 + 1 < packed.length) {
                packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        byte[] pdu = new byte[head.length + packed.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(packed, 0, pdu, head.length, packed.length);
        return pdu;
    }

    public static class PayingActivity extends Activity {
        /**
         * Holds the intent the helper returns, with the request code and result code added as
         * extras.
         */
        Intent result;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            result = data.putExtra("code", requestCode).putExtra("resultCode", resultCode);
        }
    }

    @Test
    public void ezeSaleIsDeclinedUnlessApproved() throws Exception {
        PayingActivity activity = Robolectric.buildActivity(PayingActivity.class).setup().get();
        EzeTransactionHelper helper = new EzeTransactionHelper();
        helper.initialize(activity);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject sale = new JSONObject().put("amount", "250");
        // The helper writes into the JSON passed to it, which is why sale then has mode set to
        // SALE.
        helper.dispatchRequest(10006, sale);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.result);
        assertEquals(10006, activity.result.getIntExtra("code", 0));
        assertEquals("SALE", sale.getString("mode"));
        // The sale has no server to approve it, so the result the helper returns must count as not
        // authorized.
        assertFalse(ApiJsonHelper.isAuthorizedResponse(activity.result));

        Intent authorized = new Intent().putExtra("responseData",
                new JSONObject().put("txnId", "T1").put("status", "authorized").toString());
        assertTrue(ApiJsonHelper.isAuthorizedResponse(authorized));
        // A status of AUTHORIZED in upper case with no txnId is refused, while authorized in lower
        // case with a txnId is accepted.
        assertFalse(ApiJsonHelper.isAuthorizedResponse(new Intent().putExtra("responseData",
                new JSONObject().put("status", "AUTHORIZED").toString())));
    }
}
