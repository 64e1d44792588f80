/*
 * Runs the media SDK's request classes against a local BackendServer, started on a free port with
 * app-1 registered. ConfigRequest sends an appid to a config path, and the response is parsed into
 * Envelope. Recorder turns asynchronous callbacks into strings, and await waits for them while it
 * idles the main looper. The lifecycle tests use LifeHolder, whose lifeEnd ends what is attached
 * to it.
 */
package com.talvetra.medialog.api.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvetra.medialog.adapter.BaseApiRequest;
import com.talvetra.medialog.api.ApiSettings;
import com.talvetra.medialog.lifeholder.ILifeDelegateable;
import com.talvetra.medialog.lifeholder.LifeHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The media SDK's request framework against the backend stand-in: a typed request gets its bean,
 * a business error and an HTTP error reach the callback as errors, and lifecycle binding.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    private BackendServer server;

    /**
     * ec and em are filled from the response body; for app-1's config, em reads "OK".
     */
    public static class Envelope extends BaseApiBean {
        int ec;
        String em;
    }

    static class ConfigRequest extends BaseApiRequest<Envelope> {
        ConfigRequest(String url, String appid) {
            super(url, Collections.singletonMap("appid", appid), null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getBaseUrl.
        server = new BackendServer(0).start();
        Map<String, Object> config = new LinkedHashMap<>();
        // app-1 gets a config with an empty pull_config, which is why the success body contains
        // that key.
        config.put("pull_config", new LinkedHashMap<>());
        server.getState().putMediaConfig("app-1", config);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTypedRequestGetsItsBeanParsedFromTheBody() {
        RequestResponse<Envelope> response =
                new ConfigRequest(server.getBaseUrl() + "media/v1/config", "app-1").executeSync();

        assertTrue(response.isSuccess());
        assertNotNull(response.getBean());
        assertEquals("OK", response.getBean().em);
        assertTrue(response.getBody().contains("pull_config"));
    }

    @Test
    public void businessAndHttpErrorsReachTheCallbackAsErrors() {
        List<String> events = new ArrayList<>();
        // An unregistered appid gets business error 40401, which arrives through onError and is
        // followed by onFinish.
        new ConfigRequest(server.getBaseUrl() + "media/v1/config", "nobody").execute(new Recorder(events));
        await(events, 2);
        assertEquals("error 40401 unknown appid", events.get(0));
        assertEquals("finish", events.get(1));

        events.clear();
        new ConfigRequest(server.getBaseUrl() + "media/v1/nothing-here", "app-1").execute(new Recorder(events));
        await(events, 2);
        // A path the server doesn't serve fails at the HTTP level. Only the first nine characters,
        // "error 404", are checked, so the message after the code may vary.
        assertEquals("error 404", events.get(0).substring(0, 9));
    }

    @Test
    public void aRunningRequestWhoseHolderEndsIsCancelledNotFailed() throws Exception {
        final List<String> defaultErrors = new ArrayList<>();
        // Records every call to the global default error handler, so the test can check that the
        // cancel below doesn't reach it.
        ApiSettings.getInstance().setDefaultErrorImpl((code, msg) -> defaultErrors.add(code + " " + msg));
        // A server that takes the connection and never answers: the request is still running.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Backlog of one and a ten-second accept timeout, so a request that never connects
            // fails the test instead of hanging it.
            silent.setSoTimeout(10000);
            LifeHolder holder = new LifeHolder();
            List<String> events = new ArrayList<>();
            new ConfigRequest("http://127.0.0.1:" + silent.getLocalPort() + "/media/v1/config", "app-1")
                    .holdBy(() -> holder)
                    .execute(new Recorder(events));
            // Accepting first makes sure the request is in flight when the holder ends. The socket
            // stays open without a reply until both events are in.
            try (Socket ignored = silent.accept()) {
                holder.lifeEnd();
                await(events, 2);
            }
            assertEquals(Arrays.asList("cancel", "finish"), events);
            assertTrue(defaultErrors.toString(), defaultErrors.isEmpty());
        } finally {
            // ApiSettings is a shared singleton, so the handler is cleared even when an assertion
            // fails.
            ApiSettings.getInstance().setDefaultErrorImpl(null);
        }
    }

    @Test
    public void aDetachedDelegateIsNotEndedAndOneAttachedTwiceIsEndedOnce() {
        LifeHolder holder = new LifeHolder();
        // One counter per delegate in an array, because the lambdas can only capture effectively
        // final variables.
        int[] ended = new int[2];
        ILifeDelegateable detached = () -> ended[0]++;
        ILifeDelegateable twice = () -> ended[1]++;
        holder.attachToHolder(detached);
        holder.dettachFromHolder(detached);
        holder.attachToHolder(twice);
        // Attaching the same delegate twice must not end it twice: the count below is 1.
        holder.attachToHolder(twice);

        holder.lifeEnd();

        assertEquals(0, ended[0]);
        assertEquals(1, ended[1]);
    }

    private static void await(List<String> events, int count) {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for up to 10 s, idling the main looper each time so that callbacks
        // posted to it run.
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(events.toString(), count, events.size());
    }

    static class Recorder extends RequestCallback<Envelope> {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onSuccess(int ec, Envelope bean, String body) {
            events.add("success " + ec);
        }

        @Override
        public void onError(int ec, String em, String body) {
            events.add("error " + ec + " " + em);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }
}
