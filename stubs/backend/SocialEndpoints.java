/*
 * Stand-in for the app's REST backend (base URL https://api.example in
 * network.client.ServiceLocator): the v1/... endpoints of the moments, profile, friends and
 * settings screens (FeedApi, RelationApi, IApiService). Each one reads the caller from the
 * SESSIONID cookie, applies BackendState's rules and answers from that state, with JSON field
 * names as the app's com.pelrotia.framework.domain classes read them.
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Comment;
import backend.BackendState.Moment;
import backend.BackendState.Notice;
import backend.BackendState.Page;
import backend.BackendState.Refused;
import backend.BackendState.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.AppEndpoints.PAGE_SIZE;
import static backend.AppEndpoints.me;
import static backend.AppEndpoints.now;
import static backend.AppEndpoints.offset;

final class SocialEndpoints {

    private SocialEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();

        // ---- moments ----

        server.on("v1/moment/index/publish", call -> {
            User me = me(state, call);
            List<Map<String, Object>> images = images(call.param("images"));
            // Image names that v1/media/upload or v1/moment/pictrans/index handed out become URLs.
            for (Map<String, Object> image : images) {
                for (String key : new String[]{"original", "trans"}) {
                    Object name = image.get(key);
                    if (name instanceof String && state.file((String) name) != null) {
                        image.put(key, AppEndpoints.fileUrl(call, (String) name));
                    }
                }
            }
            Moment m = state.publishMoment(me, call.param("title"), images, now());
            return Reply.ok(AppEndpoints.moment(state, me, m));
        });

        server.on("v1/moment/index/remove", call -> {
            state.removeMoment(me(state, call), required(call, "moment_id"));
            return Reply.ok(null);
        });

        server.on("v1/moment/profile/info", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.moment(state, me, state.visibleMoment(me, required(call, "moment_id"))));
        });

        server.on("v1/moment/user/list", call -> {
            User me = me(state, call);
            String id = call.param("remote_id");
            User target = BackendState.isBlank(id) ? me : state.user(id);
            if (target == null) {
                throw new Refused(40004, "用户不存在");
            }
            Page<Moment> page = state.userMoments(me, target.id, offset(call), PAGE_SIZE);
            List<Object> list = new ArrayList<>();
            for (Moment m : page.items) {
                list.add(AppEndpoints.moment(state, me, m));
            }
            return Reply.ok(AppEndpoints.page(page, list));
        });

        server.on("v1/moment/like/like", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.moment(state, me, state.like(me, required(call, "moment_id"), true, now())));
        });

        server.on("v1/moment/like/dislike", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.moment(state, me, state.like(me, required(call, "moment_id"), false, now())));
        });

        server.on("v1/moment/comment/publish", call -> {
            User me = me(state, call);
            Comment c = state.addComment(me, required(call, "moment_id"), call.param("content"),
                    call.param("to_comment_id"), now());
            return Reply.ok(AppEndpoints.comment(state, me, c));
        });

        server.on("v1/moment/comment/list", call -> {
            User me = me(state, call);
            Page<Comment> page = state.comments(me, required(call, "moment_id"), offset(call), PAGE_SIZE);
            List<Object> list = new ArrayList<>();
            for (Comment c : page.items) {
                list.add(AppEndpoints.comment(state, me, c));
            }
            return Reply.ok(AppEndpoints.page(page, list));
        });

        server.on("v1/moment/comment/remove", call -> {
            state.removeComment(me(state, call), required(call, "comment_id"));
            return Reply.ok(null);
        });

        server.on("v1/report/submit", call -> {
            state.report(me(state, call), call.param("type"), call.param("id"), now());
            return Reply.ok(null);
        });

        server.on("v1/notice/notices", call -> {
            User me = me(state, call);
            Page<Notice> page = state.notices(me, offset(call), PAGE_SIZE);
            List<Object> list = new ArrayList<>();
            for (Notice n : page.items) {
                list.add(notice(state, me, n));
            }
            return Reply.ok(AppEndpoints.page(page, list));
        });

        // ---- settings ----

        server.on("v1/setting/loadPushSetting", call ->
                Reply.ok(new LinkedHashMap<>(state.pushSettings(me(state, call)))));

        server.on("v1/setting/pushSetting", call ->
                Reply.ok(new LinkedHashMap<>(state.updatePushSettings(me(state, call), call.params))));

        server.on("v1/user/deregister", call -> {
            state.deregister(me(state, call));
            return Reply.ok(null);
        });

        // ---- relations ----

        server.on("v1/relation/index/apply", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.user(state, me,
                    state.applyFriend(me, required(call, "remote_id"), call.param("applyRemark"))));
        });
        server.on("v1/relation/index/accept", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.user(state, me, state.answerRequest(me, required(call, "remote_id"), true)));
        });
        server.on("v1/relation/index/ignore", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.user(state, me, state.answerRequest(me, required(call, "remote_id"), false)));
        });
        server.on("v1/relation/index/cancel", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.user(state, me, state.cancelRequest(me, required(call, "remote_id"))));
        });
        server.on("v1/relation/index/remove", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.user(state, me, state.removeFriend(me, required(call, "remote_id"))));
        });
        server.on("v1/relation/index/block", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.user(state, me, state.block(me, required(call, "remote_id"))));
        });
        server.on("v1/relation/index/unblock", call -> {
            User me = me(state, call);
            return Reply.ok(AppEndpoints.user(state, me, state.unblock(me, required(call, "remote_id"))));
        });
        server.on("v1/relation/index/requests", call -> users(state, call, 2));
        server.on("v1/relation/index/applies", call -> users(state, call, 1));
        server.on("v1/relation/index/friends", call -> users(state, call, 3));
        server.on("v1/relation/index/blockLists", call -> users(state, call, 4));

        server.on("v1/contacts/search", call -> {
            User me = me(state, call);
            Page<User> page = state.search(me, call.param("kw"), offset(call), PAGE_SIZE);
            return Reply.ok(AppEndpoints.page(page, userJson(state, me, page.items)));
        });

        server.on("v1/contacts/friends", call -> {
            User me = me(state, call);
            // FriendCenterContactActivity sends the contacts' phone hashes as one comma-joined string.
            String contacts = required(call, "contacts");
            List<String> hashes = new ArrayList<>();
            for (String hash : contacts.split(",")) {
                if (!hash.trim().isEmpty()) {
                    hashes.add(hash.trim().toLowerCase(java.util.Locale.ROOT));
                }
            }
            List<User> found = state.usersByPhoneHash(me, hashes);
            Page<User> page = new Page<>(found, 0, found.size());
            List<Object> list = userJson(state, me, page.items);
            // md5_phone lets the app pair each match with its contact.
            for (int i = 0; i < list.size(); i++) {
                @SuppressWarnings("unchecked")
                Map<String, Object> json = (Map<String, Object>) list.get(i);
                json.put("md5_phone", BackendState.phoneHash(page.items.get(i)));
            }
            return Reply.ok(AppEndpoints.page(page, list));
        });
    }

    private static Reply users(BackendState state, Call call, int relation) {
        User me = me(state, call);
        Page<User> page = state.related(me, relation, offset(call), PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (User u : page.items) {
            Map<String, Object> json = AppEndpoints.user(state, me, u);
            String remark = relation == 2 ? state.applyRemark(u.id, me.id) : null;
            if (remark != null) {
                json.put("reason", remark);
            }
            list.add(json);
        }
        return Reply.ok(AppEndpoints.page(page, list));
    }

    private static List<Object> userJson(BackendState state, User me, List<User> users) {
        List<Object> list = new ArrayList<>();
        for (User u : users) {
            list.add(AppEndpoints.user(state, me, u));
        }
        return list;
    }

    private static String required(Call call, String name) {
        String value = call.param(name);
        if (BackendState.isBlank(value)) {
            throw new Refused(40001, "参数错误");
        }
        return value;
    }

    /** The images field: a JSON list of FeedImage objects (original, trans, wt, ht, ext). */
    private static List<Map<String, Object>> images(String json) {
        List<Map<String, Object>> images = new ArrayList<>();
        if (json == null) {
            return images;
        }
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement e : array) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> image = new LinkedHashMap<>();
                for (String key : new String[]{"original", "trans", "wt", "ht", "ext"}) {
                    if (o.has(key) && !o.get(key).isJsonNull()) {
                        image.put(key, key.equals("wt") || key.equals("ht") ? o.get(key).getAsInt() : o.get(key).getAsString());
                    }
                }
                images.add(image);
            }
        } catch (RuntimeException e) {
            throw new Refused(40001, "参数错误");
        }
        return images;
    }

    /** FeedNotice. */
    private static Map<String, Object> notice(BackendState state, User viewer, Notice n) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("notice_id", n.id);
        User from = state.user(n.fromUserId);
        if (from != null) {
            json.put("user", AppEndpoints.user(state, viewer, from));
        }
        json.put("refer_id", n.momentId);
        json.put("moment_id", n.momentId);
        json.put("content", n.content);
        json.put("create_time", n.createdAt / 1000);
        json.put("state", n.read ? 1 : 0);
        json.put("notice_type", n.type);
        Moment m = state.moment(n.momentId);
        if (m != null && !m.images.isEmpty()) {
            json.put("image", m.images.get(0).get("trans"));
        }
        return json;
    }
}
