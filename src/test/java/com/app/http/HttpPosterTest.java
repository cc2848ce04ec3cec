/*
 * Checks HttpPoster against a JDK HttpServer on the loopback address. The server echoes each
 * posted body back inside {"got": ...}. Results from the callback are collected in two
 * CompletableFutures: the success path must hand back the reply together with the request code and
 * tag. A 404 must reach onError with a null exception, the message that is checked, and the same
 * request code and tag.
 */
package com.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpPosterTest {
    private HttpServer server;

    private String startEchoServer() throws Exception {
        // Port 0 lets the system pick a free port; getAddress() below reports which one it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads until read returns -1, or 0 on an empty read, so the whole request body is
            // copied.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // The body is inserted without quoting, so a JSON body stays JSON; {"a":1} comes back
            // as {"got":{"a":1}}.
            byte[] reply = ("{\"got\":" + body.toString("UTF-8") + "}").getBytes(StandardCharsets.UTF_8);
            // Sending the exact length lets the client read the reply without waiting for a
            // chunked end.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once, so no server outlives its test.
        server.stop(0);
    }

    @Test
    public void postsBodyAndHandsBackReplyOr404Error() throws Exception {
        String base = startEchoServer();
        // The callback may run on another thread; get(10, SECONDS) waits for it, and a timeout
        // fails the test.
        CompletableFuture<String> ok = new CompletableFuture<>();
        CompletableFuture<String> failed = new CompletableFuture<>();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(String response, int requestCode, Object tag) {
                ok.complete(response + "|" + requestCode + "|" + tag);
            }

            @Override
            public void onError(Exception e, String message, int requestCode, Object tag) {
                failed.complete(e + "|" + message + "|" + requestCode + "|" + tag);
            }
        };
        new HttpPoster().post(base + "/echo", "{\"a\":1}", 7, callback, "t1");
        // The expected string is the echoed reply, then request code 7 and tag t1, joined by the
        // callback with "|".
        assertEquals("{\"got\":{\"a\":1}}|7|t1", ok.get(10, TimeUnit.SECONDS));
        // getNow(null) returns null while onError has not been called, so the successful post must
        // not have reported an error so far.
        assertNull(failed.getNow(null));

        // Replaces the value already in ok with null.
        ok.obtrudeValue(null);
        // No context is registered for /missing, so HttpServer replies 404 to this request.
        new HttpPoster().post(base + "/missing", "{}", 8, callback, "t2");
        // An error status is no failure to post: the error body is read and no exception is passed.
        assertEquals("null|Error, could not reach server|8|t2", failed.get(10, TimeUnit.SECONDS));
    }
}
