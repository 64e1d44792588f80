/*
 * Runs Rifle's exception report end to end against an in-process JDK HttpServer on a free loopback
 * port. RifleApi is pointed at that server through a system property. The handler answers every
 * path with 200 and "{}", and it queues only the bodies posted to /api/crash/short. The test takes
 * the first queued body, decodes it as a URL-encoded form, and checks the app id, the type and the
 * JSON basicInfo field. The property and the server are cleaned up in finally, even when an assert
 * fails.
 */
package com.mm.rifle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RifleReportTest {

    @Test
    public void reportedExceptionReachesTheCrashEndpointWithUserIdAndKeyValues() throws Exception {
        BlockingQueue<String> shortReports = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request body is read in full before the answer is sent, whatever the path. Only
        // the short-crash path's bodies are queued, so reports to other endpoints succeed but are
        // ignored.
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            if ("/api/crash/short".equals(exchange.getRequestURI().getPath())) {
                shortReports.add(body);
            }
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            // The exact byte count is declared before writing, so the body is sent with a fixed
            // length. Closing the response stream completes the exchange.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        // The base URL is set before Rifle.init, so the reporter is built with the local server's
        // address.
        System.setProperty(RifleApi.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Rifle.init(RuntimeEnvironment.getApplication(), "test-app", false,
                    new UserStrategy.Builder().channel("test").build());
            Rifle.setUserId("user-42");
            Rifle.putUserKeyValue("deviceId", "device-7");
            Rifle.putUserKeyValue("channel", "store");

            Rifle.reportException(new RuntimeException("boom"));

            // poll waits up to 30 s and gives null on timeout. A missing report therefore fails
            // with the assert's message instead of hanging the test.
            String body = shortReports.poll(30, TimeUnit.SECONDS);
            assertNotNull("no report reached the crash endpoint", body);
            Map<String, String> form = parseForm(body);
            assertEquals("test-app", form.get("appId"));
            assertEquals("3", form.get("type"));
            // basicInfo arrives as a JSON string inside the form field. The user id, both user key
            // values and the exception's message are expected inside it.
            JSONObject info = new JSONObject(form.get("basicInfo"));
            assertEquals("user-42", info.getString("userId"));
            assertEquals("device-7", info.getJSONObject("userAttributes").getString("deviceId"));
            assertEquals("store", info.getJSONObject("userAttributes").getString("channel"));
            assertEquals("boom", info.getJSONObject("exceptionInfo").getString("reason"));
        } finally {
            System.clearProperty(RifleApi.BASE_URL_PROPERTY);
            server.stop(0);
        }
    }

    /**
     * Splits the body on '&' and each pair at its first '=', so a value may itself contain '='.
     * Only values are URL-decoded, and '+' becomes a space. For example "appId=test-app&type=3"
     * gives {appId=test-app, type=3}. A pair with no '=' makes substring(0, -1) throw.
     */
    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /**
     * Reads in 4 KB chunks until read returns -1, then decodes all the bytes as UTF-8 at once, so
     * a character split across two chunks stays whole.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
