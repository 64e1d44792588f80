/*
 * Stand-in for the app's REST backend (base URL https://api.example in
 * network.client.ServiceLocator): the v1/... endpoints the start and the login call
 * (IApiService, NeighborApi, FeedApi). Each one reads the caller from the SESSIONID cookie,
 * applies BackendState's rules and answers from that state, with JSON field names as the app's
 * com.pelrotia.framework.domain classes read them.
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.BgColor;
import backend.BackendState.Comment;
import backend.BackendState.Moment;
import backend.BackendState.Page;
import backend.BackendState.Refused;
import backend.BackendState.User;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class AppEndpoints {

    static final int PAGE_SIZE = 20;
    /** A moment carries its first comments inline; the rest are paged by v1/moment/comment/list. */
    static final int INLINE_COMMENTS = 3;

    private AppEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();
        seedDefaultAvatars(state);

        server.on("v1/login/sendVerifyCode", call -> {
            state.sendCode(call.param("country_code"), call.param("mobile"), now());
            // The app reads nothing back (SendCodeCallback); the code goes to the phone only.
            return Reply.ok(null);
        });

        server.on("v1/login/phone", call -> {
            BackendState.Login login = state.loginByPhone(
                    call.param("country_code"), call.param("mobile"), call.param("code"), now());
            Map<String, Object> user = user(state, login.user, login.user);
            RoomEndpoints.putFigure(state, call, login.user, user);
            user.put("session", login.session);
            // loginType 1: this login created the account (the app then goes to FillUserInfoActivity).
            user.put("loginType", login.created ? 1 : 0);
            return Reply.ok(user);
        });

        server.on("v1/login/universeLogin", call -> {
            // universeInfo is the carrier SDK's request body map as JSON; its token would be
            // exchanged with the carrier for the number. No carrier here issues tokens, so none
            // can be verified.
            String token = null;
            try {
                JsonObject info = JsonParser.parseString(String.valueOf(call.param("universeInfo"))).getAsJsonObject();
                if (info.has("token") && !info.get("token").isJsonNull()) {
                    token = info.get("token").getAsString();
                }
            } catch (RuntimeException e) {
                throw new Refused(40001, "参数错误");
            }
            if (BackendState.isBlank(token)) {
                throw new Refused(40001, "缺少运营商token");
            }
            throw new Refused(40006, "运营商token无效，请使用手机号登录");
        });

        server.on("v1/login/logout", call -> {
            me(state, call);
            state.logout(call.session);
            return Reply.ok(null);
        });

        server.on("v1/user/info", call -> {
            User me = me(state, call);
            String id = call.param("remote_id");
            User target = BackendState.isBlank(id) ? me : state.user(id);
            if (target == null) {
                throw new Refused(40004, "用户不存在");
            }
            Map<String, Object> json = user(state, me, target);
            RoomEndpoints.putFigure(state, call, target, json);
            return Reply.ok(json);
        });

        server.on("v1/user/infos", call -> {
            User me = me(state, call);
            List<Object> list = new ArrayList<>();
            String ids = call.param("remote_ids");
            if (ids != null) {
                for (String id : ids.split(",")) {
                    User u = state.user(id.trim());
                    if (u != null) {
                        list.add(user(state, me, u));
                    }
                }
            }
            return Reply.ok(list(list));
        });

        server.on("v1/user/update", call -> {
            User me = me(state, call);
            state.updateDress(me, call.params);
            Map<String, Object> json = user(state, me, state.updateUser(me, call.params));
            RoomEndpoints.putFigure(state, call, me, json);
            return Reply.ok(json);
        });

        server.on("v1/user/bgColorList", call -> {
            List<Object> list = new ArrayList<>();
            for (BgColor c : state.bgColors) {
                list.add(bgColor(c));
            }
            return Reply.ok(list(list));
        });

        server.on("v1/app/config", call -> {
            Map<String, Object> config = new LinkedHashMap<>(state.appConfig);
            return Reply.ok(config);
        });

        server.on("v1/app/needLoginConfig", call -> {
            List<Object> avatars = new ArrayList<>();
            for (Map<String, Object> a : state.defaultAvatars) {
                Map<String, Object> avatar = new LinkedHashMap<>();
                avatar.put("gender", a.get("gender"));
                avatar.put("avatar", fileUrl(call, (String) a.get("file")));
                avatars.add(avatar);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("defaultAvatar", avatars);
            return Reply.ok(data);
        });

        server.on("v1/app/active", call -> {
            state.markActive(call.headers.get("uuid-device"), state.userBySession(call.session), now());
            return Reply.ok(null);
        });

        server.on("v1/notice/counter", call -> {
            int[] c = state.noticeCounter(me(state, call));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("notice_count", c[0]);
            data.put("moment_count", c[1]);
            data.put("friend_requests_count", c[2]);
            data.put("neighbor_count", c[3]);
            return Reply.ok(data);
        });

        server.on("v1/neighbor/list/index", call -> {
            User me = me(state, call);
            Page<User> page = state.neighbors(me, offset(call), PAGE_SIZE, now());
            List<Object> list = new ArrayList<>();
            for (User u : page.items) {
                list.add(user(state, me, u));
            }
            return Reply.ok(page(page, list));
        });

        server.on("v1/moment/friend/list", call -> {
            User me = me(state, call);
            Page<Moment> page = state.friendMoments(me, offset(call), PAGE_SIZE, now());
            List<Object> list = new ArrayList<>();
            for (Moment m : page.items) {
                list.add(moment(state, me, m));
            }
            return Reply.ok(page(page, list));
        });

        // Files the server holds (the default avatars, later the uploads), by stored name.
        server.on("files/", call -> {
            byte[] bytes = state.file(call.path.substring("files/".length()));
            if (bytes == null) {
                return new Reply(404, "text/plain", new byte[0]);
            }
            return Reply.bytes(call.path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        });
    }

    // ---- the caller ----

    /** The user of the call's session; a call without a live session is refused with 403. */
    static User me(BackendState state, Call call) {
        User me = state.userBySession(call.session);
        if (me == null) {
            throw new Refused(403, "登录已失效，请重新登录");
        }
        return me;
    }

    static long offset(Call call) {
        try {
            return call.param("offset") == null ? 0 : Long.parseLong(call.param("offset").trim());
        } catch (NumberFormatException e) {
            throw new Refused(40001, "参数错误");
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fileUrl(Call call, String storedName) {
        return "http://" + call.host + "/files/" + storedName;
    }

    // ---- JSON as the app's domain classes read it ----

    /** User: the target as the viewer sees it. */
    static Map<String, Object> user(BackendState state, User viewer, User u) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", u.id);
        putIfSet(json, "nickname", u.nickname);
        putIfSet(json, "avatar", u.avatar);
        putIfSet(json, "avatar2D", u.avatar2D);
        json.put("gender", u.gender);
        json.put("relationship", viewer.id.equals(u.id) ? 0 : state.relation(viewer.id, u.id));
        json.put("friend_count", state.friendCount(u.id));
        json.put("moment_count", state.momentCount(u.id));
        BgColor color = state.bgColor(u.bgColorId);
        if (color != null) {
            json.put("userBgColor", bgColor(color));
        }
        json.put("roomDisableNeedKnock", u.roomDisableNeedKnock);
        return json;
    }

    /** UserBgColor. */
    static Map<String, Object> bgColor(BgColor c) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", c.id);
        json.put("im", colorPair(c.imDark, c.imWhite));
        json.put("common", colorPair(c.commonDark, c.commonWhite));
        return json;
    }

    private static Map<String, Object> colorPair(String dark, String white) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("dark", dark);
        json.put("white", white);
        return json;
    }

    /** Feed. */
    static Map<String, Object> moment(BackendState state, User viewer, Moment m) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("moment_id", m.id);
        json.put("user_id", m.userId);
        json.put("user", user(state, viewer, state.user(m.userId)));
        json.put("create_time", m.createdAt / 1000);
        putIfSet(json, "title", m.title);
        json.put("images", m.images);
        json.put("comment_count", m.comments.size());
        json.put("like_count", m.likedBy.size());
        List<Object> comments = new ArrayList<>();
        for (Comment c : m.comments.subList(0, Math.min(INLINE_COMMENTS, m.comments.size()))) {
            comments.add(comment(state, viewer, c));
        }
        json.put("comments", comments);
        json.put("isLike", m.likedBy.contains(viewer.id));
        return json;
    }

    /** FeedComment. */
    static Map<String, Object> comment(BackendState state, User viewer, Comment c) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("comment_id", c.id);
        json.put("moment_id", c.momentId);
        json.put("user_id", c.userId);
        json.put("user", user(state, viewer, state.user(c.userId)));
        User to = state.user(c.toUserId);
        if (to != null) {
            json.put("to_user", user(state, viewer, to));
        }
        json.put("content", c.content);
        json.put("create_time", c.createdAt / 1000);
        return json;
    }

    /** CommonList. */
    static Map<String, Object> list(List<Object> items) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("list", items);
        return json;
    }

    /** CommonPage. */
    static Map<String, Object> page(Page<?> page, List<Object> items) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("list", items);
        json.put("nextOffset", page.nextOffset);
        json.put("total", page.total);
        json.put("hasNext", page.hasNext);
        return json;
    }

    private static void putIfSet(Map<String, Object> json, String key, Object value) {
        if (value != null) {
            json.put(key, value);
        }
    }

    // ---- the server's own files ----

    /** Two default avatars (gender 1 and 2) for the onboarding's need-login config: plain discs. */
    private static void seedDefaultAvatars(BackendState state) {
        int[][] genders = {{1, 0xFF5DB8FF}, {2, 0xFFFF7A8C}};
        for (int[] g : genders) {
            BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < 128; y++) {
                for (int x = 0; x < 128; x++) {
                    int dx = x - 64, dy = y - 64;
                    image.setRGB(x, y, dx * dx + dy * dy < 60 * 60 ? g[1] : 0);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Map<String, Object> avatar = new LinkedHashMap<>();
            avatar.put("gender", g[0]);
            avatar.put("file", state.putFile("default_avatar_" + g[0] + ".png", png.toByteArray()));
            state.defaultAvatars.add(avatar);
        }
    }
}
