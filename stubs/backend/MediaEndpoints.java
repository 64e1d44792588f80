/*
 * Stand-in for the live media SDK's config server: com.talvetra.medialog.MediaCfg posts the app
 * id, serial, version and SDK version to the config URL the app gives MMLiveContext.setConfig
 * (here BackendServer's base URL + "media/v1/config"), and parses the answer with
 * medialog.Utils.parseJson: {"ec":0,"em":"OK","data":{comm_config, push_config{push_drop[],
 * beauty_config[], disable_ans[], comm_parms[], enable_B_encode...}, log_config{push[], pull[],
 * comm[]}, pull_config}}. The config of each app id is kept in BackendState (putMediaConfig); an
 * app id not registered there is refused.
 */
package backend;

import backend.BackendServer.Reply;

import java.util.Map;

final class MediaEndpoints {

    /** ec of a config request for an app id the server does not know. */
    static final int EC_UNKNOWN_APP = 40401;

    private MediaEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();
        server.on("media/v1/config", call -> {
            String appid = call.param("appid");
            if (BackendState.isBlank(appid)) {
                return Reply.envelope(400, "appid required", null);
            }
            Map<String, Object> config = state.mediaConfig(appid, call.param("serial"),
                    call.param("version"), call.param("sdk_version"));
            if (config == null) {
                return Reply.envelope(EC_UNKNOWN_APP, "unknown appid", null);
            }
            return Reply.envelope(0, "OK", config);
        });
    }
}
