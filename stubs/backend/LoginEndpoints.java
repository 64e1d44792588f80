/*
 * Stand-in for the app's REST backend (base URL https://api.example in
 * network.client.ServiceLocator): the calls of the login/onboarding screens and the main screen
 * that AppEndpoints does not answer (IApiService's v1/user/updateBubble and
 * v1/picservice/crop2model). They answer from BackendState's login-and-main-screen block.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendState.Refused;
import backend.BackendState.User;

import java.util.LinkedHashMap;
import java.util.Map;

final class LoginEndpoints {

    private LoginEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();

        // The main screen's badge total (MainActivity.updateBubble).
        server.on("v1/user/updateBubble", call -> {
            User me = AppEndpoints.me(state, call);
            int num = BackendState.parseInt(call.param("num"), -1);
            if (num < 0) {
                throw new Refused(40001, "参数错误");
            }
            state.setBubble(me, num);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("num", state.bubble(me.id));
            return Reply.ok(data);
        });

        // The onboarding asks for the 2D avatar to be turned into the user's 3D model.
        server.on("v1/picservice/crop2model", call -> {
            User me = AppEndpoints.me(state, call);
            String avatar2D = call.param("avatar2D");
            if (BackendState.isBlank(avatar2D)) {
                throw new Refused(40001, "参数错误");
            }
            state.requestModel(me, avatar2D);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatar2D", state.modelRequest(me.id));
            return Reply.ok(data);
        });
    }
}
