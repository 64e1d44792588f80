/*
 * Stand-in for the push SDK's referee (com.galravan.photon.push.PushApi, the push.referee.url
 * system property): GET push/referee answers the push config in the {ec, em, data} envelope,
 * from BackendState: the IPs of each push host under "idc" (each as {host}), the referee's own
 * IPs, the access-point ports under "paas-push-ap", the version and the refresh interval in
 * seconds, with the key names com.galravan.photon.push.Referee reads.
 */
package backend;

import backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PushEndpoints {

    static final String REFEREE_HOST = "referee.example";

    private PushEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();
        server.on("push/referee", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", state.pushRefereeVersion());
            data.put("referee_update_interval", state.pushRefereeIntervalSeconds());
            Map<String, Object> idc = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : state.pushHostIps().entrySet()) {
                if (e.getKey().equals(REFEREE_HOST)) {
                    data.put(REFEREE_HOST, e.getValue());
                    continue;
                }
                List<Map<String, String>> hosts = new ArrayList<>();
                for (String ip : e.getValue()) {
                    Map<String, String> host = new LinkedHashMap<>();
                    host.put("host", ip);
                    hosts.add(host);
                }
                idc.put(e.getKey(), hosts);
            }
            data.put("idc", idc);
            Map<String, Object> ap = new LinkedHashMap<>();
            ap.put("port", state.pushApPorts());
            data.put("paas-push-ap", ap);
            return Reply.ok(data);
        });
    }
}
