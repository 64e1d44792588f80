/*
 * Runs the login and start-up against its own BackendServer, started before the class and stopped
 * after it, and calls the app's Retrofit API directly. call blocks for the result and rethrows a
 * server refusal as ServerException. waitFor pumps the main looper up to a limit and then asserts.
 * The test requests a code, sends a wrong code and then the right one, logs in through
 * AccountManager, changes the user on the server and calls onPrivacyGranted to see the refresh and
 * the activation. Last, it sends raw requests to compare the session cookie's reach on two host
 * names.
 */
package com.pelrotia.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RobolectricTestRunner;

import com.pelrotia.framework.domain.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.account.AccountManager;
import app.account.SessionStore;
import app.session.ActivityTracker;
import backend.BackendServer;
import backend.BackendState;
import exception.ServerException;
import io.reactivex.rxjava3.core.Observable;
import nav.InitRunner;
import network.client.SchedulerTransformer;
import network.client.ServiceLocator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The start against the backend stand-in: App boots, the phone login of the app's API (SMS code,
 * wrong code refused, new user), the start-up work once the privacy agreement is granted, and the
 * session cookie that goes only to the app's hosts. One test: the preference holders are static
 * and bound to the first Application of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 picks a free port; the properties have to be set before ServiceLocator first
        // reads the base URL.
        server = new BackendServer(0).start();
        String base = server.getBaseUrl("api.primary.example");
        System.setProperty("api.base.url", base);
        System.setProperty("rifle.base.url", base);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Observable<?> observable) {
        try {
            return (T) observable.compose(SchedulerTransformer.ERROR_ONLY).blockingFirst();
        } catch (RuntimeException e) {
            // An error whose cause is a ServerException is rethrown as that cause, so the test can
            // read ec; anything else passes through unchanged.
            throw e.getCause() instanceof ServerException ? (ServerException) e.getCause() : e;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 20 ms bound the wait at about 20 seconds; the final assert reports a
        // condition that never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void phoneLoginThenGrantedStartUpRefreshesTheUserOverTheSessionCookie() throws Exception {
        String mobile = "13912345678";
        call(ServiceLocator.instance.apiService.getVerifyCode(mobile, "+86", "login"));
        String code = server.getState().lastCode("+86", mobile);
        try {
            // Whichever of the two codes differs from the real one is sent, so the wrong code can
            // never match by chance.
            call(ServiceLocator.instance.apiService.registerPhone(mobile, "+86", code.equals("000000") ? "111111" : "000000"));
            fail("a wrong code logs in");
        } catch (ServerException e) {
            assertNotEquals(0, e.ec);
        }
        User user = call(ServiceLocator.instance.apiService.registerPhone(mobile, "+86", code));
        assertEquals(1, user.loginType);
        AccountManager.INSTANCE.login(user);
        assertEquals(user.session, SessionStore.getSession());

        // The server side changes the name; the start-up refresh brings it to the account user.
        BackendState.User stored = server.getState().user(user.id);
        server.getState().updateUser(stored, Collections.singletonMap("nickname", "Refreshed"));
        // Zero marks the user as not yet active, so the later wait only passes once the activation
        // writes a positive time.
        stored.lastActiveAt = 0;
        // Set before onPrivacyGranted so the start-up work takes its non-async path.
        InitRunner.runAsync = false;
        App.getInstance().onPrivacyGranted();
        waitFor(() -> "Refreshed".equals(ActivityTracker.getAccountUser().name));
        // the one-time activation reached the server over the session
        waitFor(() -> stored.lastActiveAt > 0);

        // The session cookie goes only to the app's own hosts.
        OkHttpClient client = (OkHttpClient) ServiceLocator.instance.retrofit.callFactory();
        String viaAppHost = body(client, server.getBaseUrl("api.primary.example") + "v1/user/info");
        // getBaseUrl() without a host name reaches the same server under another host, so only the
        // cookie rule separates the replies: ec 0 with the session, 403 without it.
        String viaOtherHost = body(client, server.getBaseUrl() + "v1/user/info");
        assertTrue(viaAppHost, viaAppHost.contains("\"ec\":0"));
        assertTrue(viaOtherHost, viaOtherHost.contains("\"ec\":403"));
    }

    private static String body(OkHttpClient client, String url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
