/*
 * Runs one daemon thread per login that connects, authenticates, then reads frames until the
 * connection fails, sleeping with a doubling backoff between attempts. Pending sends live in
 * ImSessionState as CallbackEntry objects: sendMessage registers one, and the server's SendAck or
 * the timeout task removes it. A reconnect rewrites every entry still waiting. The volatile
 * loggedIn flag and connection field let logout or a new login stop the old thread, and writeLock
 * keeps socket and output stream consistent between writers and closeSocket. Every callback and
 * listener is posted to the main thread.
 */
package com.galravan.photon.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galravan.photon.im.message.Ack;
import com.galravan.photon.im.message.ChatMessage2;
import com.galravan.photon.im.message.CustomMessage;
import com.galravan.photon.im.message.ConnectRequest;
import com.galravan.mmfile.MMFileConfig;
import com.galravan.mmfile.MMFileHelper;
import com.galravan.photon.im.message.DataPacket;
import com.galravan.photon.im.message.Disconnect;
import com.galravan.photon.im.message.HeartbeatPeriod;
import com.galravan.photon.im.message.Packet;
import com.galravan.photon.im.message.ReportConfig;
import com.galravan.photon.im.message.ReportSettings;
import com.galravan.photon.im.message.Response;
import com.galravan.photon.im.message.SendAck;
import com.galravan.photon.im.message.TextMessage;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.galravan.photon.im.util.PhotonLog;
import com.galravan.photon.im.util.TaskScheduler;
import com.galravan.photon.im.util.UserAgent;
import com.galravan.photon.push.Address;
import com.google.protobuf.ByteString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The IM client: one long connection to an access point the server pool picks
 * (ServerPoolBase.current()), logged in with the user's IM token. Each frame on the connection is
 * a 4-byte big-endian length and then one Packet. It sends messages (answered by a SendAck
 * "ret"), takes in the messages the server passes on (saving them in PhotonIMDatabase and
 * acknowledging each), tells state listeners about the connection, and reconnects after a loss.
 * Messages whose send was cut by a lost connection go again after the reconnect; their results go
 * to the PhotonIMReSendCallback.
 */
public class PhotonIMClient {
    private static final String TAG = "PIM_CLIENT";

    /** Connection states told to PhotonIMStateListener. */
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECT_FAILED = 2;
    public static final int STATE_DISCONNECTED = 4;

    /** Send result codes besides the server's own (0 is success). */
    public static final int CODE_TIMEOUT = 1001;
    public static final int CODE_NOT_LOGGED_IN = 1002;

    /**
     * The system property that names the access point to try first ("host:port"); it also takes
     * the place of the pools' built-in access points, fixed addresses, as photon.im.referee does
     * the referee's (HttpClientFactory).
     */
    public static final String AP_PROPERTY = "photon.im.ap";
    /**
     * Hosts of the built-in referee and overseas lists. When the pool's chosen address is one of
     * them, runConnection connects to the photon.im.ap address instead, if one is set.
     */
    private static final Set<String> BUILT_IN_HOSTS = new HashSet<>();

    static {
        for (Address a : RefereeServerList.serverList) {
            BUILT_IN_HOSTS.add(a.host);
        }
        for (Address a : OverseasServerList.serverList) {
            BUILT_IN_HOSTS.add(a.host);
        }
    }

    /**
     * Used by the two-argument sendMessage: 15 seconds before CODE_TIMEOUT.
     */
    private static final long DEFAULT_SEND_TIMEOUT_MS = 15000L;
    /**
     * Limits the TCP connect only; the socket gets no read timeout, so reads afterwards block
     * until data or failure.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;

    public interface PhotonIMStateListener {
        void onStateChange(int oldState, int newState, String errorMsg);
    }

    /** The result of one send: code 0 (or 10000) is success; msgSeq is the server's time for it. */
    public interface PhotonIMSendCallback {
        void onSent(int code, String errMsg, long msgSeq);
    }

    /** The result of a message the client sent again after a reconnect. */
    public interface PhotonIMReSendCallback {
        void onSent(int code, String chatId, long messageId, int messageType, String chatType, String msgId);
    }

    public interface PhotonIMCommonListener {
        /** A host to connect to instead of the pool's, or "". */
        String onConnectHost();

        String onAppVersion();

        /** A host for the HTTP history requests instead of the built-in one, or "". */
        String onHttpReqHost();
    }

    public abstract static class PhotonIMMessageReceiver {
        public abstract void onReceiveMessage(PhotonIMMessage message, String lt, long timeStamp);

        public abstract void onReceiveRecallMessage(PhotonIMMessage message, String key, long timeStamp);

        public abstract void onReceiveReadMessage(PhotonIMMessage message, String key, long timeStamp);

        public abstract void onReceiveDelMessage(PhotonIMMessage message, String key, long timeStamp);

        public abstract void onReceiveRoomMessage(PhotonIMMessage message);

        /** A custom message outside any chat (the server's signals); it is not kept. */
        public void onReceiveCustomMessage(PhotonIMMessage message) {
        }
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built client.
     */
    private static volatile PhotonIMClient instance;

    /**
     * Copy-on-write so the main-thread loop in setState can iterate while listeners are added or
     * removed from other threads.
     */
    private final List<PhotonIMStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private volatile PhotonIMMessageReceiver receiver;
    private volatile PhotonIMReSendCallback reSendCallback;
    private volatile int dbMode;
    private volatile int state = STATE_DISCONNECTED;
    /**
     * Cleared by logout and by an auth refusal; the connection loop and its catch block read it to
     * decide whether to go on.
     */
    private volatile boolean loggedIn;
    /**
     * The thread that owns the connection. A loop whose thread no longer matches exits, which is
     * how logout and a new login retire the old thread.
     */
    private volatile Thread connection;
    /**
     * Ids of messages that sendPending wrote again; onRet removes an id and, if it was there, also
     * tells the resend callback.
     */
    private final Set<String> resentIds = Collections.synchronizedSet(new HashSet<>());
    private volatile Socket socket;
    /**
     * Replaced and cleared only under writeLock, together with socket.
     */
    private DataOutputStream out;
    private final Object writeLock = new Object();

    private PhotonIMClient() {
    }

    public static PhotonIMClient getInstance() {
        if (instance == null) {
            synchronized (PhotonIMClient.class) {
                if (instance == null) {
                    instance = new PhotonIMClient();
                }
            }
        }
        return instance;
    }

    /** Keeps the application context and the IM app id, and opens the reporters' log files. */
    public void init(Context context, String appId) {
        UserAgent.init(context, appId);
        // Both reporters write under cosmos/mmfile in the app's files directory and are told apart
        // by file prefix.
        String logDir = new File(UserAgent.getAppContext().getFilesDir(), "cosmos/mmfile").getPath();
        MMFileHelper.install(new MMFileConfig(logDir, "photon_im_sdk_report"), "PIM_REPORT");
        MMFileHelper.install(new MMFileConfig(logDir, "photon_im_sdk_mmfile"), "PIM_TRACE");
    }

    /** 0: the client keeps no messages; 1: received messages are saved in PhotonIMDatabase. */
    public void setDBMode(int mode) {
        this.dbMode = mode;
    }

    public void addStateListener(PhotonIMStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(PhotonIMStateListener listener) {
        stateListeners.remove(listener);
    }

    public void setMessageReceiver(PhotonIMMessageReceiver receiver) {
        this.receiver = receiver;
    }

    public void setReSendCallback(PhotonIMReSendCallback callback) {
        this.reSendCallback = callback;
    }

    public int getState() {
        return state;
    }

    // ---- login ----

    /** Logs in as userId with the IM token and keeps the connection up until logout. */
    public synchronized void login(String userId, String token) {
        // Same user and token while logged in: the running connection is kept and nothing
        // restarts.
        if (loggedIn && TextUtils.equals(userId, ImSessionState.getUserId())
                && TextUtils.equals(token, ImSessionState.getToken())) {
            return;
        }
        if (loggedIn) {
            // A different user or token first tears down the old session, which fails its pending
            // sends.
            logout();
        }
        ImSessionState.setUserInfo(userId, token, 0);
        // The client does not learn its public IP, so the connect statistics carry "".
        ConnectReporter stats = ConnectReporter.getInstance();
        stats.init(token, UserAgent.getChannel(), userId, "");
        stats.started = true;
        stats.schedulePeriodicReport();
        TraceReporter.getInstance().init(token, UserAgent.getChannel(), userId);
        // A photon.im.ap value is saved into the current pool only when it parses to a host and a
        // positive port.
        String ap = System.getProperty(AP_PROPERTY);
        if (!TextUtils.isEmpty(ap)) {
            Address address = new Address(ap);
            if (address.host != null && address.port > 0) {
                ServerPoolBase.current().saveAddress(address);
            }
        }
        loggedIn = true;
        // A daemon thread, so the connection thread alone never keeps the process running.
        Thread t = new Thread(this::runConnection, "PhotonIM-connection");
        t.setDaemon(true);
        connection = t;
        t.start();
    }

    public synchronized void logout() {
        // loggedIn goes false before the socket closes, so the connection thread's failed read
        // lands in its catch block and returns instead of reconnecting.
        loggedIn = false;
        ConnectReporter.getInstance().started = false;
        Thread t = connection;
        connection = null;
        // The Disconnect frame goes out only on a live connection; if it cannot be written, the
        // logout still proceeds.
        if (state == STATE_CONNECTED) {
            try {
                Packet p = Packet.newBuilder().build();
                p.data_ = Disconnect.getDefaultInstance();
                p.dataCase_ = Packet.DISCONNECT_FIELD_NUMBER;
                write(p);
            } catch (IOException e) {
                PhotonLog.logException(TAG, e);
            }
        }
        closeSocket();
        if (t != null) {
            // Interrupting also wakes the thread from a backoff sleep, after which it returns.
            t.interrupt();
        }
        // Every send still waiting is answered with CODE_NOT_LOGGED_IN rather than left to time
        // out.
        failAll(CODE_NOT_LOGGED_IN, "未登录");
        setState(STATE_DISCONNECTED, "");
        PhotonIMDatabase.getInstance().close();
    }

    private void runConnection() {
        // Delay before retrying after a failure. It doubles each time up to 30 s (1, 2, 4, 8, 16,
        // 30, 30 seconds) and goes back to 1 s after a successful auth.
        long backoff = 1000;
        while (loggedIn && connection == Thread.currentThread()) {
            ServerPoolBase pool = ServerPoolBase.current();
            Address address = pool.getAddress();
            // Read on each attempt, so a changed property takes effect at the next reconnect.
            Address ap = new Address(System.getProperty(AP_PROPERTY, ""));
            // The property's address is used only when it yields a host and the pool returned a
            // built-in host; any other pool address is used as is. The trace report and the pool
            // feedback always name the pool's address, not target.
            Address target = ap.host != null && BUILT_IN_HOSTS.contains(address.host) ? ap : address;
            setState(STATE_CONNECTING, "");
            long begin = System.currentTimeMillis();
            boolean connected = false;
            TraceReporter.getInstance().reportAp(ImSessionState.getUserId(), "connect", address.host, address.port);
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(target.host, target.port), CONNECT_TIMEOUT_MS);
                DataInputStream in = new DataInputStream(s.getInputStream());
                // Publishing socket and stream together under writeLock means logout and
                // sendMessage never see one set without the other.
                synchronized (writeLock) {
                    socket = s;
                    out = new DataOutputStream(s.getOutputStream());
                }
                // The first frame must be the auth request and the first frame back its AUTHRET
                // answer, or the attempt counts as a connection failure.
                write(Packet.newBuilder().setAuth(ConnectRequest.newBuilder()
                        .setAppId(UserAgent.getChannel())
                        .setUserId(ImSessionState.getUserId())
                        .setToken(ImSessionState.getToken())
                        .setDeviceId(android.os.Build.MODEL)
                        .setClientType("android")
                        .build()).build());
                Packet reply = read(in);
                if (reply.dataCase_ != Packet.AUTHRET_FIELD_NUMBER) {
                    throw new IOException("no auth reply");
                }
                Response response = (Response) reply.data_;
                // Any non-zero ec ends the session without retrying: loggedIn is cleared and
                // pending sends fail with the server's message.
                if (response.getEc() != 0) {
                    // A refused token does not get better by trying again.
                    PhotonLog.logWarn(TAG, "auth refused %d %s", response.getEc(), response.getEm());
                    ConnectReporter.getInstance().reportConnect("fail", System.currentTimeMillis() - begin);
                    loggedIn = false;
                    closeSocket();
                    failAll(CODE_NOT_LOGGED_IN, response.getEm());
                    setState(STATE_CONNECT_FAILED, response.getEm());
                    return;
                }
                // The pool hears of success only once the server accepts the login, not when the
                // TCP connect succeeds.
                pool.onAddressSuccess(address);
                connected = true;
                ConnectReporter.getInstance().reportConnect("success", System.currentTimeMillis() - begin);
                backoff = 1000;
                setState(STATE_CONNECTED, "");
                // Waiting sends are rewritten after listeners have already been told
                // STATE_CONNECTED.
                sendPending();
                while (loggedIn && connection == Thread.currentThread()) {
                    // Each read blocks until a whole frame arrives; any IOException or
                    // RuntimeException from read or handle falls to the reconnect path below.
                    handle(read(in));
                }
            } catch (IOException | RuntimeException e) {
                // A failure caused by logout closing the socket, or by a newer login taking over,
                // ends this thread without touching state or the pool.
                if (!loggedIn || connection != Thread.currentThread()) {
                    return;
                }
                PhotonLog.logWarn(TAG, "connection to %s lost: %s", address, e);
                // A failed connect is counted only here; a connection lost after a successful auth
                // is not reported as a connect failure.
                if (!connected) {
                    ConnectReporter.getInstance().reportConnect("fail", System.currentTimeMillis() - begin);
                }
                pool.onAddressFailed(address);
                closeSocket();
                setState(STATE_CONNECT_FAILED, String.valueOf(e.getMessage()));
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException ie) {
                    return;
                }
                backoff = Math.min(backoff * 2, 30000);
            }
        }
    }

    /**
     * A second call finds socket null and only clears the fields again; later writes then fail
     * with "not connected".
     */
    private void closeSocket() {
        synchronized (writeLock) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            socket = null;
            out = null;
        }
    }

    private void setState(int newState, String errorMsg) {
        final int old = state;
        // Repeated states are not announced, so across retries listeners see CONNECTING and
        // CONNECT_FAILED alternate but never the same state twice in a row.
        if (old == newState) {
            return;
        }
        state = newState;
        // old and newState are captured now, so listeners get this transition even if state
        // changes again before the post runs.
        onMain(() -> {
            for (PhotonIMStateListener l : stateListeners) {
                l.onStateChange(old, newState, errorMsg);
            }
        });
    }

    /** Callbacks and listeners hear from the client on the main thread. */
    private static void onMain(Runnable r) {
        // A Handler on the main looper runs posted tasks in posting order, so callbacks arrive in
        // the order the client produced them.
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- frames ----

    private void write(Packet packet) throws IOException {
        // Serialised outside the lock; only the length and bytes are written under writeLock, so
        // frames from different threads never interleave.
        byte[] bytes = packet.toByteArray();
        synchronized (writeLock) {
            if (out == null) {
                throw new IOException("not connected");
            }
            // Frame: the 4-byte big-endian length from writeInt, then the Packet bytes; a 12-byte
            // packet goes out as 00 00 00 0C followed by those 12 bytes.
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    private static Packet read(DataInputStream in) throws IOException {
        int length = in.readInt();
        // Rejects a negative length or one over 4 << 20 = 4,194,304 bytes before allocating; the
        // IOException leads to a reconnect.
        if (length < 0 || length > (4 << 20)) {
            throw new IOException("bad frame length " + length);
        }
        byte[] bytes = new byte[length];
        // readFully blocks until all length bytes arrive and throws EOFException if the stream
        // ends first.
        in.readFully(bytes);
        return Packet.parseFromBytes(bytes);
    }

    private void handle(Packet packet) throws IOException {
        // Packets of other kinds are only logged. A DISCONNECT from the server becomes an
        // IOException so the normal reconnect path runs.
        switch (packet.dataCase_) {
            case Packet.RET_FIELD_NUMBER:
                onRet((SendAck) packet.data_);
                break;
            case Packet.MSG_FIELD_NUMBER:
                onMessage(packet.getMsg(), packet.lt_);
                break;
            case Packet.CUSTOMMSG_FIELD_NUMBER:
                onCustomMessage(packet.getCustomMsg());
                break;
            case Packet.DISCONNECT_FIELD_NUMBER:
                throw new IOException("server closed the connection");
            case Packet.IMSTATLOGCONFIG_FIELD_NUMBER:
                onStatConfig((ReportConfig) packet.data_);
                break;
            case Packet.IMTRACECONFIG_FIELD_NUMBER:
                ReportSettings trace = (ReportSettings) packet.data_;
                // The trace switches are stored in ServerCache, and the flush is rescheduled to
                // match them.
                ServerCache.setTraceReportEnabled(trace.enable_);
                if (trace.reportInterval_ > 0) { // zero means unset
                    ServerCache.setTraceReportInterval(trace.reportInterval_);
                }
                TraceReporter.getInstance().scheduleFlush();
                break;
            default:
                PhotonLog.logDebug(TAG, "packet %d not handled", packet.dataCase_);
        }
    }

    /** The server's switches for the connect statistics: on/off, indicators, real-time or periodic. */
    private static void onStatConfig(ReportConfig config) {
        ConnectReporter stats = ConnectReporter.getInstance();
        // Copies the indicator list into a new ArrayList rather than keeping the packet's list.
        stats.indicators = new ArrayList<>(config.getIndicatorFilter().indicators_);
        // At most one strategy is on; a config with neither turns both off.
        stats.realTimeEnabled = config.reportStrategyCase_ == ReportConfig.REALTIMEREPORT_FIELD_NUMBER;
        stats.periodicEnabled = config.reportStrategyCase_ == ReportConfig.PERIODICREPORT_FIELD_NUMBER;
        // The period is replaced only by a positive value, so 0 keeps the previous period.
        if (stats.periodicEnabled && ((HeartbeatPeriod) config.reportStrategy_).period_ > 0) {
            stats.periodSeconds = ((HeartbeatPeriod) config.reportStrategy_).period_;
        }
        stats.enabled = config.enable_;
        stats.schedulePeriodicReport();
    }

    // ---- sending ----

    public void sendMessage(PhotonIMMessage msg, PhotonIMSendCallback callback) {
        sendMessage(msg, DEFAULT_SEND_TIMEOUT_MS, callback);
    }

    /**
     * Sends the message; the callback hears the server's answer, or CODE_TIMEOUT when none came
     * within timeoutMs. While the connection is down the message waits and goes once it is back.
     */
    public void sendMessage(PhotonIMMessage msg, long timeoutMs, PhotonIMSendCallback callback) {
        if (!loggedIn) {
            // Without a login the callback hears CODE_NOT_LOGGED_IN at once and nothing is queued.
            deliver(callback, CODE_NOT_LOGGED_IN, "未登录", 0);
            return;
        }
        final CallbackEntry entry = new CallbackEntry(msg.id, msg.chatType, msg.chatWith, msg, callback);
        // Registered before the write, so a fast SendAck handled on the connection thread finds
        // the entry.
        ImSessionState.addCallback(msg.id, entry);
        TaskScheduler.schedule(() -> {
            // The identity check turns the timeout into a no-op once onRet or failAll has removed
            // this entry.
            if (ImSessionState.getCallbacks().get(msg.id) == entry) {
                ImSessionState.removeCallback(msg.id);
                deliver(callback, CODE_TIMEOUT, "发送超时", 0);
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);
        // When not connected the message is only queued; sendPending writes it after the next
        // successful auth.
        if (state == STATE_CONNECTED) {
            try {
                write(toPacket(msg));
            } catch (IOException e) {
                // A failed write leaves the entry queued, so the reconnect resends it unless the
                // timeout fires first.
                PhotonLog.logWarn(TAG, "send %s waits for the connection: %s", msg.id, e);
            }
        }
    }

    private void sendPending() {
        // Works on a copy, so sends registered or answered meanwhile do not disturb the loop. The
        // first failed write stops it, and the rest go out on the next reconnect.
        for (Map.Entry<String, CallbackEntry> e : ImSessionState.copyCallbacks().entrySet()) {
            try {
                write(toPacket(e.getValue().message));
                resentIds.add(e.getKey());
            } catch (IOException ex) {
                PhotonLog.logWarn(TAG, "resend %s failed: %s", e.getKey(), ex);
                return;
            }
        }
    }

    private void failAll(int code, String em) {
        for (CallbackEntry entry : ImSessionState.copyCallbacks().values()) {
            // Each entry is removed before its callback is told, so a late SendAck for it goes to
            // the resend callback instead.
            ImSessionState.removeCallback(entry.commandId);
            deliver(entry.callback, code, em, 0);
        }
    }

    private void onRet(SendAck ack) {
        CallbackEntry entry = ImSessionState.getCallbacks().get(ack.getId());
        if (entry == null) {
            // The send was already reported (timed out); the server's answer still settles the
            // message, so it goes to the resend callback.
            PhotonIMReSendCallback cb = reSendCallback;
            if (cb != null) {
                // chatId is "" and messageType 0 here because the entry that held them is gone.
                onMain(() -> cb.onSent(ack.getEc(), "", ack.getTime(), 0, "", ack.getId()));
            }
            return;
        }
        // The send callback always hears the server's code; the resend callback hears it too only
        // if sendPending rewrote this message.
        ImSessionState.removeCallback(ack.getId());
        deliver(entry.callback, ack.getEc(), ack.getEm(), ack.getTime());
        boolean resent = resentIds.remove(ack.getId());
        PhotonIMReSendCallback cb = reSendCallback;
        if (cb != null && resent) {
            PhotonIMMessage m = entry.message;
            // chatType is passed as its decimal string, e.g. 1 becomes "1".
            onMain(() -> cb.onSent(ack.getEc(), m.chatWith, ack.getTime(), m.messageType,
                    String.valueOf(m.chatType), m.id));
        }
    }

    private void deliver(PhotonIMSendCallback callback, int code, String em, long seq) {
        if (callback != null) {
            onMain(() -> callback.onSent(code, em, seq));
        }
    }

    private static Packet toPacket(PhotonIMMessage msg) {
        // A null from or to is sent as ""; extra is copied only when non-empty.
        ChatMessage2.Builder b = ChatMessage2.newBuilder()
                .setId(msg.id)
                .setTime(msg.time)
                .setFr(msg.from == null ? "" : msg.from)
                .setTo(msg.to == null ? "" : msg.to);
        if (msg.extra != null && !msg.extra.isEmpty()) {
            b.putAllExtra(msg.extra);
        }
        // Only text and custom bodies carry a payload; any other body type sends a message with
        // neither set.
        if (msg.body instanceof PhotonIMTextBody) {
            b.setText(TextMessage.newBuilder().setContent(((PhotonIMTextBody) msg.body).content).build());
        } else if (msg.body instanceof PhotonIMCustomBody) {
            PhotonIMCustomBody body = (PhotonIMCustomBody) msg.body;
            // A null data array is sent as an empty ByteString with size 0.
            byte[] data = body.data == null ? new byte[0] : body.data;
            b.setRaw(DataPacket.newBuilder().setArg1(body.arg1).setArg2(body.arg2)
                    .setData(ByteString.copyFrom(data)).setSize(data.length).build());
        }
        return Packet.newBuilder().setMsg(b.build()).build();
    }

    // ---- receiving ----

    private void onMessage(ChatMessage2 m, String lt) throws IOException {
        // Built first because both the repeat path and the normal path send it.
        Packet ack = Packet.newBuilder().build();
        ack.data_ = Ack.newBuilder().setId(m.id_).build();
        ack.dataCase_ = Packet.ACK_FIELD_NUMBER;
        // When markMessageSeen returns true, the message is only acknowledged again, not saved or
        // delivered a second time.
        if (ImSessionState.markMessageSeen(m.id_)) {
            write(ack);
            return;
        }
        PhotonIMMessage msg = new PhotonIMMessage();
        // Every incoming chat message is treated as a single chat, with the sender as the peer.
        msg.chatType = PhotonIMMessage.SINGLE;
        msg.chatWith = m.fr_;
        msg.id = m.id_;
        msg.from = m.fr_;
        msg.to = m.to_;
        msg.time = m.time_;
        msg.status = PhotonIMMessage.RECEIVED;
        msg.extra.putAll(m.extra_);
        if (m.dataCase_ == ChatMessage2.TEXT_FIELD_NUMBER) {
            PhotonIMTextBody body = new PhotonIMTextBody();
            body.content = ((TextMessage) m.data_).getContent();
            msg.messageType = PhotonIMMessage.TEXT;
            msg.body = body;
        } else {
            PhotonIMCustomBody body = new PhotonIMCustomBody();
            // A message that is neither text nor raw becomes a custom body built from the default
            // DataPacket: default args, no data, size 0.
            DataPacket raw = m.dataCase_ == ChatMessage2.RAW_FIELD_NUMBER ? (DataPacket) m.data_ : DataPacket.getDefaultInstance();
            body.arg1 = raw.arg1_;
            body.arg2 = raw.arg2_;
            body.data = raw.data_.toByteArray();
            body.size = body.data.length;
            msg.messageType = PhotonIMMessage.CUSTOM;
            msg.body = body;
        }
        // Saved before the ack, so if saveMessage throws, handle fails, no ack is sent and the
        // connection is dropped and reconnected.
        if (dbMode != 0) {
            PhotonIMDatabase.getInstance().saveMessage(msg);
        }
        write(ack);
        PhotonIMMessageReceiver r = receiver;
        if (r != null) {
            // A null lt is passed on as "", and the timestamp is the message's own time.
            onMain(() -> r.onReceiveMessage(msg, lt == null ? "" : lt, msg.time));
        }
    }

    /** A custom message packet: outside any chat, so handed to the receiver and not saved. */
    private void onCustomMessage(CustomMessage m) {
        // Unlike onMessage, no ack is written and no chatType is set, and the message never
        // reaches PhotonIMDatabase.
        PhotonIMMessage msg = new PhotonIMMessage();
        msg.chatWith = m.fr_;
        msg.id = m.id_;
        msg.from = m.fr_;
        msg.to = m.to_;
        msg.time = m.time_;
        msg.status = PhotonIMMessage.RECEIVED;
        PhotonIMCustomBody body = new PhotonIMCustomBody();
        body.arg1 = m.getData().arg1_;
        body.arg2 = m.getData().arg2_;
        body.data = m.getData().data_.toByteArray();
        body.size = body.data.length;
        msg.messageType = PhotonIMMessage.CUSTOM;
        msg.body = body;
        PhotonIMMessageReceiver r = receiver;
        if (r != null) {
            onMain(() -> r.onReceiveCustomMessage(msg));
        }
    }
}
