/*
 * Stand-in for the chat endpoints of the app's REST backend: the IM token the client logs in to
 * the IM relay (ImRelay) with, and the IM picture conversion a chat image goes through after its
 * upload (v1/media/upload). Part of the backend stand-in (see BackendServer). Also the IM SDK's
 * own HTTP API (com.galravan.photon.im, host im-api.example, reached through the photon.im.api
 * property): the history of a chat from the messages the relay took, the trace config, and the
 * connect statistics and trace files the SDK uploads, kept in BackendState; and the IM referee,
 * which names the relays running.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendState.Refused;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.galravan.photon.im.message.ChatMessage2;
import com.galravan.photon.im.message.DataPacket;
import com.galravan.photon.im.message.TextMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;

final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();
        registerImApi(server);

        // com.pelrotia.avatar.im.api.IMApi.register: {token} for the caller.
        server.on("v1/im/index/getToken", call -> {
            BackendState.User me = AppEndpoints.me(state, call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", state.issueImToken(me.id));
            return Reply.ok(data);
        });

        // com.pelrotia.avatar.im.api.IMApi.picTrans: the chat's copy of an uploaded picture, named
        // by the filename v1/media/upload answered. The picture is kept as "..._L.png" and a
        // thumbnail (at most 240 px wide) next to it as "..._B.png", the name the app derives.
        server.on("v1/im/pictrans/index", call -> {
            AppEndpoints.me(state, call);
            String source = call.param("image");
            byte[] bytes = BackendState.isBlank(source) ? null : state.file(source);
            if (bytes == null) {
                throw new Refused(40004, "图片不存在");
            }
            BufferedImage image = read(bytes);
            if (image == null) {
                throw new Refused(40005, "图片无法识别");
            }
            String large = state.putFile("im_L.png", png(image));
            state.putFileAt(large.replace("_L", "_B"), png(thumbnail(image, 240)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("transImageGuid", large);
            data.put("transImageUrl", AppEndpoints.fileUrl(call, large));
            return Reply.ok(data);
        });
    }

    /** Names of ChatMessage2's payload cases by number (its DataCase). */
    private static final String[] DATA_TYPES = {"", "raw", "text", "image", "audio", "video", "file", "location"};

    static void registerImApi(BackendServer server) {
        BackendState state = server.getState();

        // The IM referee (RefereeServerList, GET https://referee.example/config, reached through
        // the photon.im.referee property): the relays running as the access points, each host
        // under idc["cosmos-im-ap.talvetra.com"] and the ports under "cosmos-im-ap", at the top
        // level with ec 0, the version and the refresh interval in seconds, the keys as read.
        server.on("config", call -> {
            List<Map<String, String>> hosts = new ArrayList<>();
            List<Integer> ports = new ArrayList<>();
            for (String address : state.imAccessPoints()) {
                int colon = address.lastIndexOf(':');
                Map<String, String> host = new LinkedHashMap<>();
                host.put("host", address.substring(0, colon));
                if (!hosts.contains(host)) {
                    hosts.add(host);
                }
                ports.add(Integer.parseInt(address.substring(colon + 1)));
            }
            Map<String, Object> idc = new LinkedHashMap<>();
            idc.put("cosmos-im-ap.talvetra.com", hosts);
            Map<String, Object> ap = new LinkedHashMap<>();
            ap.put("port", ports);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("ec", 0);
            body.put("version", 1);
            body.put("referee_update_interval", 24 * 60 * 60);
            body.put("idc", idc);
            body.put("cosmos-im-ap", ap);
            return Reply.json(200, body);
        });

        // BaseApiUrls.fetchHistoryMessages: POST JSON {appId, fr, to, nextKey, startTimeStamp,
        // endTimeStamp, size}, signed with the caller's IM token (headers userId, timestamp and
        // sign = md5(appId + token + timestamp)). Answers the newest `size` messages between the
        // two users with startTimeStamp <= time < endTimeStamp (0: no bound), oldest first, as
        // jsondata.JsonGetHistoryMessage reads them; nextKey is the time of the page's oldest
        // message while older ones remain.
        server.on("api/v1/user/getHisMsgList", call -> {
            String userId = call.headers.get("userid");
            String appId = call.headers.get("appid");
            String token = state.imTokenOf(userId);
            if (token == null || !md5(appId + token + call.headers.get("timestamp")).equals(call.headers.get("sign"))) {
                throw new Refused(40101, "签名无效");
            }
            JsonObject q = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
            long start = q.get("startTimeStamp").getAsLong();
            long end = q.get("endTimeStamp").getAsLong();
            List<BackendState.ImMessage> all = new ArrayList<>();
            for (BackendState.ImMessage m : state.imHistory(userId, q.get("to").getAsString())) {
                if (m.time >= start && (end <= 0 || m.time < end)) {
                    all.add(m);
                }
            }
            List<BackendState.ImMessage> page = all.subList(Math.max(0, all.size() - q.get("size").getAsInt()), all.size());
            List<Map<String, Object>> msgs = new ArrayList<>();
            for (BackendState.ImMessage m : page) {
                ChatMessage2 c = ChatMessage2.parser().parseFrom(m.payload);
                String type = c.dataCase_ < DATA_TYPES.length ? DATA_TYPES[c.dataCase_] : "";
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("dataType", type);
                if (c.dataCase_ == ChatMessage2.TEXT_FIELD_NUMBER) {
                    d.put("text", ((TextMessage) c.data_).getContent());
                } else if (c.dataCase_ == ChatMessage2.RAW_FIELD_NUMBER) {
                    DataPacket raw = (DataPacket) c.data_;
                    d.put("arg1", raw.arg1_);
                    d.put("arg2", raw.arg2_);
                    d.put("size", raw.size_);
                    d.put("data", raw.data_.toStringUtf8());
                }
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("messageType", type);
                msg.put("appId", appId);
                msg.put("id", m.id);
                msg.put("fr", m.from);
                msg.put("to", m.to);
                msg.put("time", m.time);
                msg.put("extra", new LinkedHashMap<>(c.extra_));
                msg.put("data", d);
                msgs.add(msg);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nextKey", !page.isEmpty() && page.size() < all.size() ? String.valueOf(page.get(0).time) : "");
            data.put("msgs", msgs);
            return Reply.ok(data);
        });

        // ConnectReporter: api/v1/stat/realtime/{appId}/{userId}/log takes the JSON batch,
        // api/v1/stat/periodic/{appId}/{userId}/log one report file (part "file").
        server.on("api/v1/stat/", call -> {
            String[] seg = call.path.split("/");
            if (seg.length != 7 || !"log".equals(seg[6]) || !("realtime".equals(seg[3]) || "periodic".equals(seg[3]))) {
                throw new Refused(40400, "no such endpoint: " + call.path);
            }
            checkImToken(state, call, seg[5]);
            String text = "realtime".equals(seg[3]) ? new String(call.body, StandardCharsets.UTF_8) : uploadedFile(call);
            state.imReport("stat/" + seg[3], seg[4], seg[5], text);
            return Reply.ok(null);
        });

        // TraceReporter: api/v1/trace/{appId}/{userId}/config answers the app's trace config
        // ({enable, reportInterval} as a JSON string), .../mlog takes one trace file (part "file").
        server.on("api/v1/trace/", call -> {
            String[] seg = call.path.split("/");
            if (seg.length != 6 || !("config".equals(seg[5]) || "mlog".equals(seg[5]))) {
                throw new Refused(40400, "no such endpoint: " + call.path);
            }
            checkImToken(state, call, seg[4]);
            if ("config".equals(seg[5])) {
                Object[] c = state.imTraceConfig(seg[3]);
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("enable", c[0]);
                config.put("reportInterval", c[1]);
                return Reply.ok(BackendServer.GSON.toJson(config));
            }
            state.imReport("trace/mlog", seg[3], seg[4], uploadedFile(call));
            return Reply.ok(null);
        });
    }

    private static void checkImToken(BackendState state, BackendServer.Call call, String userId) {
        String token = state.imTokenOf(userId);
        if (token == null || !token.equals(call.headers.get("token"))) {
            throw new Refused(40101, "token无效");
        }
    }

    private static String uploadedFile(BackendServer.Call call) {
        BackendServer.Part file = call.files.get("file");
        if (file == null) {
            throw new Refused(40001, "缺少文件");
        }
        return new String(file.bytes, StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static BufferedImage thumbnail(BufferedImage in, int maxWidth) {
        if (in.getWidth() <= maxWidth) {
            return in;
        }
        int h = Math.max(1, in.getHeight() * maxWidth / in.getWidth());
        BufferedImage out = new BufferedImage(maxWidth, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(in, 0, 0, maxWidth, h, null);
        g.dispose();
        return out;
    }
}
