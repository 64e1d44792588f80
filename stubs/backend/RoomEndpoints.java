/*
 * Stand-in for the app's REST backend (base URL https://api.example in
 * network.client.ServiceLocator): the endpoints of the 3D figure and the live voice room
 * (IApiService's picservice and dress lists, LiveRoomApi's v1/chatroom/handle/... calls). They
 * answer from BackendState's figure-and-room block; the model and cloth zips are the server's
 * files (files/...), which tests put there.
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendState.Dress;
import backend.BackendState.Refused;
import backend.BackendState.Room;
import backend.BackendState.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class RoomEndpoints {

    private RoomEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();

        // The face photo (an uploaded file) becomes the 2D avatar: its centred square.
        server.on("v1/picservice/avatar2crop", call -> {
            AppEndpoints.me(state, call);
            String avatar = call.param("avatar");
            byte[] photo = avatar == null ? null : state.file(storedName(avatar));
            if (photo == null) {
                throw new Refused(40004, "图片不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatar", avatar);
            data.put("avatar2D", AppEndpoints.fileUrl(call, state.putFile("avatar2D.png", centreSquare(photo))));
            return Reply.ok(data);
        });

        // The model the figure screen waits for: empty until the user has models.
        server.on("v1/picservice/getUser3DModel", call -> {
            User me = AppEndpoints.me(state, call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user3DModel_android", String.join(",", modelUrls(state, call, me)));
            return Reply.ok(data);
        });

        server.on("v1/user/clothColorList", call -> Reply.ok(dressPage(call, state.clothColors)));
        // A dress's icon (dress/icon/{id}.png): the stand-in has no art, so a square of its colour.
        server.on("dress/icon/", call -> {
            String id = call.path.substring("dress/icon/".length()).replace(".png", "");
            Dress d = state.dress(state.clothColors, id);
            d = d != null ? d : state.dress(state.roomBgs, id);
            if (d == null) {
                throw new Refused(40004, "不存在");
            }
            return Reply.bytes("image/png", swatch(d.color));
        });
        server.on("v1/user/chatRoomBgList", call -> Reply.ok(dressPage(call, state.roomBgs)));

        server.on("v1/chatroom/handle/visitUserRoomGetToken", call -> {
            User me = AppEndpoints.me(state, call);
            String target = call.param("targetUid");
            User owner = BackendState.isBlank(target) ? me : state.user(target);
            if (owner == null) {
                throw new Refused(40004, "用户不存在");
            }
            Room room = state.enterRoom(me, owner);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomId", room.ownerId);
            data.put("visitResult", BackendState.CALL_AGREE);
            data.put("token", UUID.randomUUID().toString());
            return Reply.ok(data);
        });

        server.on("v1/chatroom/handle/listRoomUserSeatPos", call -> {
            Room room = state.memberRoom(AppEndpoints.me(state, call), call.param("roomId"));
            List<Object> list = new ArrayList<>();
            synchronized (state) {
                for (Map.Entry<String, Integer> seat : room.seats.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put(seat.getKey(), seat.getValue());
                    list.add(item);
                }
            }
            return Reply.ok(AppEndpoints.list(list));
        });

        server.on("v1/chatroom/handle/chatRoomKeepalive", call -> {
            state.memberRoom(AppEndpoints.me(state, call), call.param("roomId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nextInterval", 10);
            return Reply.ok(data);
        });

        server.on("v1/chatroom/handle/quitChatRoom", call -> {
            state.quitRoom(AppEndpoints.me(state, call), call.param("roomId"));
            return Reply.ok(null);
        });

        // Each send of a knock that waits rings the owner again over the IM (1001); the app drops
        // the repeats of one knockTime.
        server.on("v1/chatroom/handle/visitUserRoomSendChannelMsg", call -> {
            User me = AppEndpoints.me(state, call);
            User owner = other(state, call.param("targetUid"));
            long knockTime = time(call, "knockTime");
            int status = state.knock(me, owner, knockTime);
            if (status == BackendState.CALL_WAIT) {
                Map<String, Object> knock = new LinkedHashMap<>();
                knock.put("userID", me.id);
                knock.put("targetUserID", owner.id);
                knock.put("knockTime", knockTime);
                signal(state, me, owner, 1001, knock);
            }
            return Reply.ok(answer("visitResult", owner.id, status));
        });

        server.on("v1/chatroom/handle/visitUserRoomOpt", call -> {
            User me = AppEndpoints.me(state, call);
            int status = state.answerKnock(me, call.param("knockUid"), opt(call));
            return Reply.ok(answer("visitResult", me.id, status));
        });

        // Likewise each send of a waiting invite goes to the guest (1002).
        server.on("v1/chatroom/handle/inviteUserJoinRoomSendChannelMsg", call -> {
            User me = AppEndpoints.me(state, call);
            User guest = other(state, call.param("targetUid"));
            long inviteTime = time(call, "inviteTime");
            int status = state.invite(me, guest, inviteTime);
            if (status == BackendState.CALL_WAIT) {
                Map<String, Object> invite = new LinkedHashMap<>();
                invite.put("userID", me.id);
                invite.put("inviteTime", inviteTime);
                signal(state, me, guest, 1002, invite);
            }
            return Reply.ok(answer("inviteResult", me.id, status));
        });

        server.on("v1/chatroom/handle/inviteUserJoinRoomOpt", call -> {
            User me = AppEndpoints.me(state, call);
            String ownerId = call.param("fromUid");
            int status = state.answerInvite(me, ownerId, opt(call));
            return Reply.ok(answer("inviteResult", ownerId, status));
        });

        server.on("v1/chatroom/handle/userCancelCall", call -> {
            state.cancelKnock(AppEndpoints.me(state, call), call.param("remote_id"));
            return Reply.ok(null);
        });

        // The knocker's wait ran out: remote_id is the owner who did not answer.
        server.on("v1/chatroom/handle/noResponse", call -> {
            state.knockUnanswered(AppEndpoints.me(state, call), call.param("remote_id"));
            return Reply.ok(null);
        });
    }

    /** The figure fields of a User: its model zips, its cloth colour and its room background. */
    static void putFigure(BackendState state, Call call, User u, Map<String, Object> json) {
        List<String> models = modelUrls(state, call, u);
        json.put("androidAllModel", models);
        json.put("user3DModel_android", String.join(",", models));
        Dress cloth = state.clothOf(u.id);
        if (cloth != null) {
            json.put("clothColor", dress(call, cloth));
        }
        Dress bg = state.roomBgOf(u.id);
        if (bg != null) {
            json.put("chatRoomBg", dress(call, bg));
        }
    }

    private static List<String> modelUrls(BackendState state, Call call, User u) {
        List<String> urls = new ArrayList<>();
        for (String stored : state.models(u.id)) {
            urls.add(AppEndpoints.fileUrl(call, stored));
        }
        return urls;
    }

    private static User other(BackendState state, String id) {
        User u = id == null ? null : state.user(id);
        if (u == null) {
            throw new Refused(40004, "用户不存在");
        }
        return u;
    }

    private static void signal(BackendState state, User from, User to, int type, Map<String, Object> json) {
        BackendState.ImSignal im = state.imSignal;
        if (im != null) {
            im.send(from.id, to.id, type, BackendServer.GSON.toJson(json));
        }
    }

    /** A call's time field (ms); the current time when it is missing. */
    private static long time(Call call, String name) {
        try {
            return Long.parseLong(call.param(name).trim());
        } catch (RuntimeException e) {
            return System.currentTimeMillis();
        }
    }

    /** The answer EnterRequestDialog sends as opt (1 agree, 0 refuse), as a call status. */
    private static int opt(Call call) {
        switch (BackendState.parseInt(call.param("opt"), -1)) {
            case 1: return BackendState.CALL_AGREE;
            case 0: return BackendState.CALL_REFUSE;
            default: return -1;
        }
    }

    /** LiveRoomItem. */
    private static Map<String, Object> answer(String statusField, String roomId, int status) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomId", roomId);
        data.put(statusField, status);
        return data;
    }

    /** SourceDressData. */
    private static Map<String, Object> dress(Call call, Dress d) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", d.id);
        json.put("title", d.title);
        json.put("icon", "http://" + call.host + "/dress/icon/" + d.id + ".png");
        json.put("color", d.color);
        json.put("materialName", d.materialName);
        json.put("android_source", d.file == null ? "" : AppEndpoints.fileUrl(call, d.file));
        json.put("num", d.num);
        return json;
    }

    /** CommonPage of SourceDressData, all in one page. */
    private static Map<String, Object> dressPage(Call call, List<Dress> list) {
        List<Object> items = new ArrayList<>();
        for (Dress d : list) {
            items.add(dress(call, d));
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("list", items);
        json.put("nextOffset", items.size());
        json.put("total", items.size());
        json.put("hasNext", false);
        return json;
    }

    /** The stored name in a files/ URL the server handed out. */
    private static String storedName(String url) {
        int i = url.indexOf("/files/");
        return i < 0 ? url : url.substring(i + "/files/".length());
    }

    private static byte[] swatch(String color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.decode(color));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static byte[] centreSquare(byte[] photo) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo));
        if (image == null) {
            throw new Refused(40001, "无法识别的图片");
        }
        int side = Math.min(image.getWidth(), image.getHeight());
        BufferedImage square = image.getSubimage((image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(square, "png", png);
        return png.toByteArray();
    }
}
