/*
 * Stand-in for the chat endpoints of the app's REST backend: the IM token the client logs in to
 * the IM relay (ImRelay) with. Part of the backend stand-in (see BackendServer).
 */
package backend;

import backend.BackendServer.Reply;

import java.util.LinkedHashMap;
import java.util.Map;

final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();

        // com.pelrotia.avatar.im.api.IMApi.register: {token} for the caller.
        server.on("v1/im/index/getToken", call -> {
            BackendState.User me = AppEndpoints.me(state, call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", state.issueImToken(me.id));
            return Reply.ok(data);
        });
    }
}
