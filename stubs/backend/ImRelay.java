/*
 * Stand-in for the Photon IM access point (the long connection of
 * com.galravan.photon.im.PhotonIMClient): a TCP server on the loopback address that speaks the
 * client's framing (4-byte big-endian length, then one Packet). It checks each login against the
 * IM tokens the backend stand-in issued (v1/im/index/getToken), answers each sent message with a
 * SendAck, passes it to its receiver when they are connected, and keeps it for them (in
 * BackendState) until they acknowledge it, so an offline user gets it at their next login.
 * After a login it sends the app's trace and connect-statistics config (BackendState). The room's
 * knocks and invites (BackendState.imSignal) go to a connected user as custom message packets.
 * Point the client at it with the system property photon.im.ap = getAddress(); while it runs, the
 * IM referee (ChatEndpoints, GET config) names it.
 */
package backend;

import com.galravan.photon.im.message.Ack;
import com.galravan.photon.im.message.ChatMessage2;
import com.galravan.photon.im.message.CustomMessage;
import com.galravan.photon.im.message.ConnectRequest;
import com.galravan.photon.im.message.DataPacket;
import com.galravan.photon.im.message.Packet;
import com.galravan.photon.im.message.ReportConfig;
import com.galravan.photon.im.message.ReportSettings;
import com.galravan.photon.im.message.Response;
import com.galravan.photon.im.message.SendAck;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImRelay {

    private final BackendState state;
    private final Map<String, Connection> online = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;

    public ImRelay(BackendState state) {
        this.state = state;
        state.imSignal = this::signal;
    }

    /**
     * A room signal (BackendState.imSignal) to a connected user: a custom message packet, arg1 the
     * type and data the JSON, outside any chat. None is kept for a user who is offline: the
     * sender sends again while the call waits.
     */
    private void signal(String from, String to, int type, String json) {
        Connection receiver = online.get(to);
        if (receiver == null) {
            return;
        }
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        CustomMessage m = CustomMessage.newBuilder().setId(UUID.randomUUID().toString()).setFr(from).setTo(to)
                .setTime(System.currentTimeMillis())
                .setData(DataPacket.newBuilder().setArg1(type).setData(ByteString.copyFrom(data)).setSize(data.length).build())
                .build();
        try {
            receiver.send(packet(Packet.CUSTOMMSG_FIELD_NUMBER, m));
        } catch (IOException e) {
            receiver.close();
        }
    }

    public synchronized ImRelay start() throws IOException {
        if (serverSocket != null) {
            return this;
        }
        ServerSocket s = new ServerSocket();
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        serverSocket = s;
        Thread accept = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket socket = s.accept();
                    Thread t = new Thread(new Connection(socket), "im-relay-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-relay-accept");
        accept.setDaemon(true);
        accept.start();
        state.addImAccessPoint(getAddress());
        return this;
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            state.removeImAccessPoint(getAddress());
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
        for (Connection c : online.values()) {
            c.close();
        }
        online.clear();
    }

    /** "host:port" of the relay, the value for the photon.im.ap property. */
    public synchronized String getAddress() {
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + serverSocket.getLocalPort();
    }

    /** Whether the user is connected and logged in. */
    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    private static Packet packet(int dataCase, Object payload) {
        Packet p = Packet.newBuilder().build();
        p.data_ = payload;
        p.dataCase_ = dataCase;
        return p;
    }

    private static Response response(int ec, String em) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        if (ec != 0) {
            out.writeInt32(1, ec);
        }
        out.writeString(2, em);
        out.flush();
        return Response.parser().parseFrom(bytes.toByteArray());
    }

    private static SendAck sendAck(String id, long time, int ec, String em) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, id);
        out.writeInt64(3, time);
        if (ec != 0) {
            out.writeInt32(4, ec);
        }
        out.writeString(5, em);
        out.flush();
        return SendAck.parser().parseFrom(bytes.toByteArray());
    }

    /** IMTRACECONFIG: {1: enable, 2: reportInterval (s)}. */
    private static ReportSettings traceConfig(Object[] c) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeBool(1, (Boolean) c[0]);
        out.writeInt32(2, (Integer) c[1]);
        out.flush();
        return ReportSettings.parser().parseFrom(bytes.toByteArray());
    }

    /** IMSTATLOGCONFIG: {1: enable, 101: real-time (empty) or 102: periodic {1: period (s)}}. */
    private static ReportConfig statConfig(Object[] c) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeBool(1, (Boolean) c[0]);
        int period = (Integer) c[1];
        if (period > 0) {
            out.writeTag(102, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            out.writeUInt32NoTag(CodedOutputStream.computeInt32Size(1, period));
            out.writeInt32(1, period);
        } else {
            out.writeBytes(101, ByteString.EMPTY);
        }
        out.flush();
        return ReportConfig.parser().parseFrom(bytes.toByteArray());
    }

    private final class Connection implements Runnable {
        private final Socket socket;
        private DataOutputStream out;
        private String userId;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        synchronized void send(MessageLite packet) throws IOException {
            byte[] bytes = packet.toByteArray();
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    int length = in.readInt();
                    if (length < 0 || length > (4 << 20)) {
                        return;
                    }
                    byte[] bytes = new byte[length];
                    in.readFully(bytes);
                    Packet p = Packet.parseFromBytes(bytes);
                    if (userId == null) {
                        if (!login(p)) {
                            return;
                        }
                        continue;
                    }
                    switch (p.dataCase_) {
                        case Packet.MSG_FIELD_NUMBER:
                            pass(p.getMsg());
                            break;
                        case Packet.ACK_FIELD_NUMBER:
                            state.imFetched(userId, ((Ack) p.data_).getId());
                            break;
                        case Packet.DISCONNECT_FIELD_NUMBER:
                            return;
                        default:
                            break;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the connection ends
            } finally {
                if (userId != null) {
                    online.remove(userId, this);
                }
                close();
            }
        }

        private boolean login(Packet p) throws IOException {
            if (p.dataCase_ != Packet.AUTH_FIELD_NUMBER) {
                send(packet(Packet.AUTHRET_FIELD_NUMBER, response(40100, "请先登录")));
                return false;
            }
            ConnectRequest auth = (ConnectRequest) p.data_;
            String owner = state.imUserByToken(auth.getToken());
            if (owner == null || !owner.equals(auth.getUserId())) {
                send(packet(Packet.AUTHRET_FIELD_NUMBER, response(40101, "token无效")));
                return false;
            }
            userId = owner;
            Connection earlier = online.put(userId, this);
            if (earlier != null && earlier != this) {
                earlier.close();
            }
            send(packet(Packet.AUTHRET_FIELD_NUMBER, response(0, "success")));
            send(packet(Packet.IMTRACECONFIG_FIELD_NUMBER, traceConfig(state.imTraceConfig(auth.getAppId()))));
            send(packet(Packet.IMSTATLOGCONFIG_FIELD_NUMBER, statConfig(state.imStatConfig(auth.getAppId()))));
            for (BackendState.ImMessage m : state.imUnfetched(userId)) {
                send(packet(Packet.MSG_FIELD_NUMBER, ChatMessage2.parser().parseFrom(m.payload)));
            }
            return true;
        }

        private void pass(ChatMessage2 m) throws IOException {
            long now = System.currentTimeMillis();
            if (m.id_.isEmpty() || m.to_.isEmpty() || state.user(m.to_) == null) {
                send(packet(Packet.RET_FIELD_NUMBER, sendAck(m.id_, now, 40400, "对方不存在")));
                return;
            }
            // The sender is the connection's user, whatever the message says.
            ChatMessage2 relayed = m.toBuilder().setFr(userId).setTime(now).build();
            state.imAccept(new BackendState.ImMessage(relayed.id_, userId, relayed.to_, now, relayed.toByteArray()));
            send(packet(Packet.RET_FIELD_NUMBER, sendAck(m.id_, now, 0, "")));
            Connection receiver = online.get(relayed.to_);
            if (receiver != null) {
                try {
                    receiver.send(packet(Packet.MSG_FIELD_NUMBER, relayed));
                } catch (IOException e) {
                    receiver.close();
                }
            }
        }
    }
}
