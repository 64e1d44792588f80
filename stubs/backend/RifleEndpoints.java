/*
 * Stand-in for the app's REST backend (base URL https://api.example in
 * network.client.ServiceLocator), in its part as the crash SDK's server: com.mm.rifle.RifleApi
 * posts to the rifle.base.url system property, so pointing that at BackendServer.getBaseUrl()
 * brings the reports here. Every call is kept in BackendState (crashCalls()); the SDK looks only
 * at the HTTP status, and at the body of /api/symbols/check (a JSON array of {uuid} the server
 * still lacks).
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Part;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RifleEndpoints {

    private RifleEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();
        String[] kept = {"api/crash/short", "api/crash/upload", "api/boot", "api/page/records"};
        for (String path : kept) {
            server.on(path, call -> {
                if (!appCall(call)) {
                    return status(401, "appId and token required");
                }
                Part file = call.files.get("file");
                if (path.equals("api/crash/upload") && file == null) {
                    return status(400, "no file");
                }
                state.recordCrashCall(path, new LinkedHashMap<>(call.params),
                        file == null ? null : file.fileName, file == null ? null : file.bytes, AppEndpoints.now());
                return status(200, "ok");
            });
        }

        server.on("api/symbols/check", call -> {
            if (!appCall(call)) {
                return status(401, "appId and token required");
            }
            List<String> uuids = new ArrayList<>();
            for (JsonObject s : symbols(call)) {
                uuids.add(s.get("uuid").getAsString());
            }
            state.recordCrashCall(call.path, new LinkedHashMap<>(call.params), null, null, AppEndpoints.now());
            List<Map<String, Object>> missing = new ArrayList<>();
            for (String uuid : state.missingSymbols(uuids)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("uuid", uuid);
                missing.add(m);
            }
            return Reply.json(200, missing);
        });

        server.on("api/symbols/upload", call -> {
            if (!appCall(call)) {
                return status(401, "appId and token required");
            }
            for (JsonObject s : symbols(call)) {
                state.putSymbols(s.get("uuid").getAsString(), s.toString());
            }
            state.recordCrashCall(call.path, new LinkedHashMap<>(call.params), null, null, AppEndpoints.now());
            return status(200, "ok");
        });
    }

    /** Every call carries the app id and the SDK's token. */
    private static boolean appCall(Call call) {
        return !BackendState.isBlank(call.param("appId")) && !BackendState.isBlank(call.param("token"));
    }

    private static List<JsonObject> symbols(Call call) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = JsonParser.parseString(String.valueOf(call.param("symbols"))).getAsJsonArray();
        for (JsonElement e : array) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("uuid") && !s.get("uuid").isJsonNull()) {
                list.add(s);
            }
        }
        return list;
    }

    private static Reply status(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        return Reply.json(status, body);
    }
}
