/*
 * Stand-in for the app's REST backend, profile and share part: v1/share/config, which the share
 * card (AvatarShareActivity) and its background picker (ShareBgSelectorPanel) read. Answers from
 * BackendState, with JSON field names as com.pelrotia.framework.domain.ShareConfigData reads them.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendState.BgColor;
import backend.BackendState.Refused;
import backend.BackendState.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();

        // GET: the caller's own card; POST remote_id: the card of that user.
        server.on("v1/share/config", call -> {
            User me = AppEndpoints.me(state, call);
            String id = call.param("remote_id");
            User target = BackendState.isBlank(id) ? me : state.user(id);
            if (target == null) {
                throw new Refused(40004, "用户不存在");
            }
            Map<String, Object> json = new LinkedHashMap<>();
            // The card's QR code is the user's invite link: scanned, it makes the two friends.
            json.put("link", FriendEndpoints.INVITE_LINK + state.inviteCodeOf(target));
            json.put("shareHeadBgImageList", shareBackgrounds(state));
            return Reply.ok(json);
        });
    }

    /**
     * One card background per profile background colour, with the same id (the picker marks the
     * one of the user's own colour): a type-1 gradient of the colour, black text, and the colour
     * pair the card uses in day and night mode.
     */
    static List<Object> shareBackgrounds(BackendState state) {
        List<Object> list = new ArrayList<>();
        for (BgColor c : state.bgColors) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("id", c.id);
            image.put("type", 1);
            image.put("bgColor", c.commonDark.split(",")[0]);
            image.put("bgImage", "");
            image.put("fontColor", "#000000");
            Map<String, Object> common = new LinkedHashMap<>();
            common.put("dark", c.commonDark);
            common.put("white", c.commonWhite);
            image.put("common", common);
            list.add(image);
        }
        return list;
    }
}
