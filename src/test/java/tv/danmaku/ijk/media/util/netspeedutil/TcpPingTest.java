/*
 * Runs TcpPing against localhost and expects a refused probe to give errcode 1, the probed address
 * as cdnip, and -1 as each of the two round-trip times. The test is skipped when something accepts
 * a connection on port 80.
 */
package tv.danmaku.ijk.media.util.netspeedutil;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TCP ping probe (port 80) against a host that refuses it. */
@RunWith(RobolectricTestRunner.class)
public class TcpPingTest {

    /**
     * Any IOException, whether a refusal or the 300 ms connect timeout, counts as closed.
     */
    private static boolean port80Open() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 80), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void aRefusedProbeCountsEachAttemptAsFailed() throws Exception {
        Assume.assumeFalse("something listens on port 80 here", port80Open());
        TcpPing ping = new TcpPing("127.0.0.1", 4, 2, 300, 0);

        ResultBean result = ping.startTask("127.0.0.1");

        assertEquals(1, result.getErrcode());
        assertEquals("127.0.0.1", result.getCdnip());
        assertEquals(Arrays.asList(-1L, -1L), result.getRtt());
    }
}
