package com.galravan.photon.im;

import static com.galravan.photon.im.ImHistoryTest.await;
import static com.galravan.photon.im.ImHistoryTest.user;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galravan.mmfile.MMFileConfig;
import com.galravan.mmfile.MMFileHelper;
import com.galravan.photon.im.util.HttpClientFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import backend.BackendServer;
import backend.BackendState;

/**
 * The IM SDK's connect statistics (ConnectReporter) and trace spans (TraceReporter): the events
 * go to the MMFile log files and, on wifi, up to the stand-in's stat and trace endpoints; the
 * real-time batch is posted as JSON. What the server took is cleared or deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ImReportTest {

    /** What the server took of this kind, joined; null while nothing. */
    private static String report(BackendState state, String kind) {
        StringBuilder all = new StringBuilder();
        for (BackendState.ImReport r : state.imReports()) {
            if (r.kind.equals(kind)) {
                all.append(r.text);
            }
        }
        return all.length() == 0 ? null : all.toString();
    }

    @Test
    public void connectStatisticsAndTraceSpansAreWrittenAndUploaded() throws Exception {
        BackendServer server = new BackendServer(0).start();
        System.setProperty(HttpClientFactory.API_PROPERTY, server.getBaseUrl());
        BackendState state = server.getState();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PhotonIMClient.getInstance().init(app, "avatar");
        String uid = user(state, "13900000031");
        String token = state.issueImToken(uid);
        File dir = new File(app.getFilesDir(), "cosmos/mmfile");
        MMFileHelper.install(new MMFileConfig(dir.getPath(), "photon_im_sdk_report"), "PIM_REPORT");
        MMFileHelper.install(new MMFileConfig(dir.getPath(), "photon_im_sdk_mmfile"), "PIM_TRACE");

        // Sent with a token the server did not issue, the batch and the file are refused and kept.
        ConnectReporter stats = ConnectReporter.getInstance();
        stats.init("stale", "avatar", uid, "10.0.0.2");
        stats.enabled = stats.started = stats.realTimeEnabled = stats.periodicEnabled = true;
        stats.periodSeconds = 1;
        stats.reportConnect("fail", 300);
        stats.schedulePeriodicReport();
        String statPath = "api/v1/stat/%s/avatar/" + uid + "/log";
        await(() -> server.calls.contains(String.format(statPath, "realtime"))
                && server.calls.contains(String.format(statPath, "periodic")));
        stats.token = token;
        stats.reportConnect("success", 12000);

        state.putImTraceConfig("avatar", true, 1);
        TraceReporter trace = TraceReporter.getInstance();
        trace.init(token, "avatar", uid);
        trace.reportAp(uid, "connect", "127.0.0.1", 8001);

        try {
            await(() -> report(state, "stat/realtime") != null && report(state, "trace/mlog") != null
                    && String.valueOf(report(state, "stat/periodic")).contains("\"result\":\"success\""));
        } catch (AssertionError e) {
            throw new AssertionError("calls " + server.calls + ", took " + state.imReports().size());
        }
        String realtime = report(state, "stat/realtime");
        assertTrue(realtime, realtime.contains("\"indicator\":\"im-connect-ap\"") && realtime.contains("\"cost\":8000")
                && realtime.contains("\"public_ip\":\"10.0.0.2\"") && realtime.contains("\"result\":\"fail\""));
        String periodic = report(state, "stat/periodic");
        assertTrue(periodic, periodic.matches("(\\d+\\|PIM_REPORT\t\\{[^\n]*\"indicator\":\"im-connect-ap\"[^\n]*\n)+")
                && periodic.contains("\"result\":\"fail\"") && periodic.contains("\"result\":\"success\""));
        assertTrue(report(state, "trace/mlog").matches("\\d+\\|PIM_TRACE\t\\{.*\"ap\":\"127.0.0.1:8001\".*\n"));
        await(() -> stats.realTimeReport.getLogs().isEmpty() && dir.listFiles().length == 0);
    }
}
