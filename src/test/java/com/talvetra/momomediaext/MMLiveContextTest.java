/*
 * Drives MMLiveContext.setConfig against a local BackendServer and checks what it keeps. Each test
 * registers app configs in the server's state, calls setConfig with an Answer callback and waits
 * on it. It then reads back the MediaCfg and MediaConfigsForIJK singletons and isConfigInited.
 * That state outlives a test, so setUp clears the config and tearDown removes the domain resolver.
 */
package com.talvetra.momomediaext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvetra.medialog.MediaCfg;
import com.talvetra.medialog.MediaConfigsForIJK;
import com.talvetra.momomediaext.adapter.MMLiveDomainAnalysis;
import com.talvetra.momomediaext.adapter.MMLiveUserConfigCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;

/**
 * Live-SDK setup: MMLiveContext.setConfig fetches the app id's media config from the config
 * server and keeps it for the pushers.
 */
@RunWith(RobolectricTestRunner.class)
public class MMLiveContextTest {

    private BackendServer server;
    private String configUrl;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0).start();
        configUrl = server.getBaseUrl() + "media/v1/config";
        // Clears config kept by earlier tests, because it lives in static state.
        MMLiveContext.cleanConfig();
    }

    @After
    public void tearDown() {
        server.stop();
        MMLiveContext.setDomainAnalysis(null);
    }

    @Test
    public void configOfARegisteredAppIsFetchedAndKept() {
        Map<String, Object> pushConfig = new LinkedHashMap<>();
        pushConfig.put("push_drop", Arrays.asList(1, 3000, 12000, 0, 1, 4, 7, 9));
        Map<String, Object> logConfig = new LinkedHashMap<>();
        logConfig.put("push", Arrays.asList(8, 4000));
        logConfig.put("comm", Arrays.asList(1, 2, 3000, 2, 0));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("push_config", pushConfig);
        config.put("log_config", logConfig);
        // The config is stored under app-1 as nested maps and lists. The push_config and
        // log_config lists are read by position, as the assertions below show.
        server.getState().putMediaConfig("app-1", config);

        Answer answer = new Answer();
        // The appid and the second argument together are what isConfigInited is asked about later.
        // The third and fourth arguments travel to the server as version and serial.
        MMLiveContext.setConfig("app-1", "s3cret", "2.0", "serial-9", configUrl, answer);
        answer.await();

        assertEquals(0, answer.code);
        assertTrue(MMLiveContext.isConfigInited("app-1", "s3cret"));
        MediaCfg.UserConfig kept = MediaCfg.getInstance().getUserConfigByAppid("app-1");
        assertEquals(1, kept.resultFromJson.policyDropFrameEnable);
        assertEquals(12000, kept.resultFromJson.policyDropFrameHighMarker);
        assertEquals(9, kept.resultFromJson.levelChangeScaling);
        assertEquals(8, MediaConfigsForIJK.getInstance().getPushWatchPackageSize());
        assertEquals(2, MediaConfigsForIJK.getInstance().getOkhttpRetryCount());

        // The server state keeps each config request it served, so the test can see what the
        // client sent.
        BackendState.MediaConfigRequest asked = server.getState().mediaConfigRequests().get(0);
        assertEquals("serial-9", asked.serial);
        assertEquals("2.0", asked.version);
    }

    @Test
    public void anUnknownAppGetsTheServersRefusalAndNoConfig() {
        Answer answer = new Answer();
        MMLiveContext.setConfig("nobody", "x", "1", "1", configUrl, answer);
        answer.await();

        // The server's business code and message reach the callback unchanged.
        assertEquals(40401, answer.code);
        assertEquals("unknown appid", answer.content);
        assertFalse(MMLiveContext.isConfigInited("nobody", "x"));
    }

    @Test
    public void anUnreachableServerEndsInANetworkError() {
        // With the server stopped, the connection fails and the callback gets -1.
        server.stop();
        Answer answer = new Answer();
        MMLiveContext.setConfig("app-1", "x", "1", "1", configUrl, answer);
        answer.await();

        assertEquals(-1, answer.code);
        assertFalse(MMLiveContext.isConfigInited("app-1", "x"));
        // The app's user config entry still exists after the failure, but it has no parsed result.
        assertNull(MediaCfg.getInstance().getUserConfigByAppid("app-1").resultFromJson);
    }

    @Test
    public void theAppsResolverGivesTheAddressOfTheConfigHost() {
        // An empty config is enough for the server to accept app-1.
        server.getState().putMediaConfig("app-1", new LinkedHashMap<String, Object>());
        final List<String> finished = new ArrayList<>();
        // The host resolves nowhere but through the app's resolver.
        MMLiveContext.setDomainAnalysis(new MMLiveDomainAnalysis() {
            @Override
            public String getDomainAnalysis(String host) {
                // Only the config host resolves, to loopback; any other host gets null.
                return "media-config.example".equals(host) ? "127.0.0.1" : null;
            }

            @Override
            public void domainRequestFinish(String host, String ip, int state) {
                finished.add(host + " " + ip + " " + state);
            }
        });

        Answer answer = new Answer();
        // Swapping the host keeps the port, so the resolved address reaches the same server.
        MMLiveContext.setConfig("app-1", "x", "1", "1",
                configUrl.replace("127.0.0.1", "media-config.example"), answer);
        answer.await();

        assertEquals(0, answer.code);
        assertTrue(MMLiveContext.isConfigInited("app-1", "x"));
        // domainRequestFinish is called once, with the host, the address used and state 0.
        assertEquals(Arrays.asList("media-config.example 127.0.0.1 0"), finished);
    }

    /** The app's callback; answers arrive on the main looper. */
    static class Answer extends MMLiveUserConfigCallback {
        /**
         * Set last in onResponse and polled by await; code and content are read only after it
         * turns true.
         */
        volatile boolean done;
        long code;
        String content;

        @Override
        public void onResponse(long code, String content) {
            this.code = code;
            this.content = content;
            done = true;
        }

        void await() {
            // Idles the main looper every 10 ms for up to 10 s so that the posted answer runs, and
            // fails with "no answer" if it never comes.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no answer", done);
        }
    }
}
