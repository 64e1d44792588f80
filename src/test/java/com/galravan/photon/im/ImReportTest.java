/*
 * Logs the IM client in to the in-process relay twice, with a connected Wi-Fi network reported,
 * and reads what reached the server's report store. The stat and trace configs are stored before
 * login, and the test waits until ConnectReporter is enabled before reconnecting. The second
 * connect's result and access point are therefore expected in the stat and trace reports, and the
 * first connect is not.
 */
package com.galravan.photon.im;

import static com.galravan.photon.im.ImHistoryTest.await;
import static com.galravan.photon.im.ImHistoryTest.user;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galravan.photon.im.util.HttpClientFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;
import backend.BackendState;
import backend.ImRelay;

/**
 * The IM client's connect statistics (ConnectReporter) and trace spans (TraceReporter): the
 * relay's config packets switch them on after a login; from then on each connect's result goes up
 * to the stand-in's stat endpoint and the access point of each attempt to its trace endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class ImReportTest {

    /** What the server took of this kind, joined; "" while nothing. */
    private static String report(BackendState state, String kind) {
        StringBuilder all = new StringBuilder();
        for (BackendState.ImReport r : state.imReports()) {
            if (r.kind.equals(kind)) {
                // Texts are joined with no separator, so the contains checks below work on the
                // whole concatenation.
                all.append(r.text);
            }
        }
        return all.toString();
    }

    @Test
    public void connectsAreReportedOnceTheServerSwitchesReportsOn() throws Exception {
        BackendServer server = new BackendServer(0).start();
        BackendState state = server.getState();
        ImRelay relay = new ImRelay(state).start();
        System.setProperty(PhotonIMClient.AP_PROPERTY, relay.getAddress());
        System.setProperty(HttpClientFactory.API_PROPERTY, server.getBaseUrl());
        System.setProperty(HttpClientFactory.REFEREE_PROPERTY, server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The shadow connectivity service reports an active, connected Wi-Fi network to the
        // client.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Both configs are stored under the same app id that the client is initialised with below.
        state.putImStatConfig("avatar", true, 0);
        state.putImTraceConfig("avatar", true, 1);
        String uid = user(state, "13900000031");
        PhotonIMClient client = PhotonIMClient.getInstance();
        client.init(app, "avatar");

        // The first connect comes before the server's config, so only the second one is reported.
        client.login(uid, state.issueImToken(uid));
        // Waiting on both flags makes sure the relay's config was applied before the second login,
        // so that connect is the one reported.
        await(() -> ConnectReporter.getInstance().enabled && ConnectReporter.getInstance().realTimeEnabled);
        client.logout();
        client.login(uid, state.issueImToken(uid));
        await(() -> report(state, "stat/realtime").contains("\"result\":\"success\"")
                && report(state, "trace/mlog").contains("\"ap\":\"" + relay.getAddress() + "\""));
        String realtime = report(state, "stat/realtime");
        // A split limit of -1 keeps trailing pieces. A length of 2 therefore means "im-connect-ap"
        // appears exactly once, from the second connect.
        assertTrue(realtime, realtime.split("im-connect-ap", -1).length == 2);
        client.logout();
    }
}
