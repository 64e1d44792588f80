/*
 * Stand-in for the app's REST backend, friends part: the invite-code calls of the friend centre,
 * the QR/clipboard invite links and the contact invite SMS (RelationApi.inviteCodeCheck,
 * IApiService.getInviteInfo). Answers from BackendState, with the JSON field names the app's
 * domain classes (User, InviteInfoData) read.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendState.Refused;
import backend.BackendState.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import static backend.AppEndpoints.me;

final class FriendEndpoints {

    /** Invite links start with the prefix ClipboardHelper and QrCodeRunnable look for. */
    static final String INVITE_LINK = "https://h5.app.example/invite?code=";

    private FriendEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();

        // The code comes from a copied or scanned invite link (Dispatcher kind 5); the answer is
        // the code's owner, now a friend (relationship 3), which RecommendDialog shows.
        server.on("v1/relation/index/useInviteCode", call -> {
            User me = me(state, call);
            String code = call.param("inviteCode");
            if (BackendState.isBlank(code)) {
                throw new Refused(40001, "参数错误");
            }
            return Reply.ok(AppEndpoints.user(state, me, state.useInviteCode(me, code)));
        });

        // InviteInfoData: the caller's own code and link, and the SMS/share text carrying them.
        server.on("v1/app/inviteInfo", call -> {
            User me = me(state, call);
            String code = state.inviteCodeOf(me);
            String link = INVITE_LINK + code;
            String name = me.nickname == null ? "" : me.nickname;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("code", code);
            json.put("link", link);
            json.put("linkQueryItem", "code");
            json.put("text", name + "邀请你成为好友，打开链接加我：" + link);
            json.put("qrCardText", "扫码加我为好友");
            json.put("textDetector", "");
            json.put("availableSDKs", new ArrayList<String>());
            return Reply.ok(json);
        });
    }
}
