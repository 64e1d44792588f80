/*
 * Tests how PushApi's client falls back from a host name to Referee's host-to-IP map, using a
 * local BackendServer on a free port. setUp points the push.referee.url system property at that
 * server, so Referee loads its map from it. Tests that depend on the map call awaitReferee first.
 * Two failure shapes are covered: an error status is handed back as a response, and when every
 * attempt fails the last exception is thrown.
 */
package com.galravan.photon.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mm.mmutil.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;

import backend.BackendServer;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class RefereeInterceptorTest {

    private BackendServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        // The static application context is set before anything else runs, so code reading
        // AppContext.sContext finds the test application.
        AppContext.sContext = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick any free port. getPort reads the chosen one, and get()
        // reuses it in every URL.
        server = new BackendServer(0).start();
        port = server.getPort();
        System.setProperty("push.referee.url", server.getBaseUrl("api.primary.example") + "push/referee");
    }

    @After
    public void tearDown() {
        System.clearProperty("push.referee.url");
        server.stop();
    }

    private Response get(String host) throws Exception {
        // Only the host varies. The port and path are the local server's, so a request reaches it
        // only after the host has been swapped for an IP that leads there.
        String url = "http://" + host + ":" + port + "/push/referee";
        return PushApi.client().newCall(new Request.Builder().url(url).build()).execute();
    }

    private static void awaitReferee() throws InterruptedException {
        // getInstance starts the referee, then the loop polls every 20 ms for up to 10 s until
        // push-api.example is in ipMap. On timeout it returns quietly and leaves the failure to
        // the test's own asserts.
        Referee.getInstance();
        long end = System.currentTimeMillis() + 10_000;
        while (!Referee.ipMap.containsKey("push-api.example") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void pushHostThatDoesNotResolveIsSentToTheRefereeIp() throws Exception {
        awaitReferee();
        try (Response response = get("push-api.example")) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("push-api.example"));
        }
        // The working IP now leads, so the next request goes to it first.
        assertEquals("127.0.0.1", Referee.getInstance().getUsableHost("push-api.example"));
    }

    @Test
    public void errorStatusOnEveryAttemptIsReturned() throws Exception {
        // The host is reachable but the path is not served, so the 404 is expected to come back as
        // a response, not as an exception.
        String url = "http://api.primary.example:" + port + "/no/such/path";
        try (Response response = PushApi.client().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(404, response.code());
        }
    }

    @Test
    public void hostThatFailsEveryAttemptGivesTheLastError() throws Exception {
        awaitReferee();
        // Stopping the server only after the map has loaded keeps the IP entry while every
        // connection to it fails.
        server.stop();
        // Host, then its IP (server gone), then the host again: three attempts, the last error.
        assertThrows(UnknownHostException.class, () -> get("push-log.example"));
    }
}
