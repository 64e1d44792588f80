/*
 * Stand-in for the app's REST backend (base URL https://api.example in
 * network.client.ServiceLocator): the server's memory. Users, sessions, the SMS codes sent,
 * relations, moments with their comments and likes, notices and uploaded files live here, and the
 * rules of the start and the login are applied to them. BackendServer's endpoints read and change
 * nothing else. Every method is synchronized on this object.
 */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendState {

    /** An SMS code can be used once, within this many milliseconds of being sent. */
    public static final long CODE_VALID_MS = 5 * 60 * 1000L;

    /** A failed rule: the code and message the envelope carries. */
    public static class Refused extends RuntimeException {
        public final int ec;

        public Refused(int ec, String em) {
            super(em);
            this.ec = ec;
        }
    }

    public static class User {
        public String id;
        public String countryCode;
        public String mobile;
        public String nickname;
        public String avatar;
        public String avatar2D;
        /** 0 not chosen yet, 1 male, 2 female; set once. */
        public int gender;
        public String bgColorId;
        public int disableSearchMeByPhone;
        public boolean roomDisableNeedKnock;
        public long createdAt;
        public long lastActiveAt;
        /** When the user last loaded the first page of the neighbour list / friends' moments. */
        public long neighborsSeenAt;
        public long momentsSeenAt;
    }

    public static class SmsCode {
        public final String code;
        public final long sentAt;
        public boolean used;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** The colour pairs of one profile background (UserBgColor on the app side). */
    public static class BgColor {
        public final String id;
        public final String imDark, imWhite, commonDark, commonWhite;

        BgColor(String id, String imDark, String imWhite, String commonDark, String commonWhite) {
            this.id = id;
            this.imDark = imDark;
            this.imWhite = imWhite;
            this.commonDark = commonDark;
            this.commonWhite = commonWhite;
        }
    }

    public static class Comment {
        public String id;
        public String momentId;
        public String userId;
        public String toUserId;
        public String content;
        public long createdAt;
    }

    public static class Moment {
        public String id;
        public String userId;
        public String title;
        /** Each image as the app reads it: original, trans, wt, ht, ext. */
        public List<Map<String, Object>> images = new ArrayList<>();
        public long createdAt;
        public List<Comment> comments = new ArrayList<>();
        public List<String> likedBy = new ArrayList<>();
    }

    public static class Notice {
        public String id;
        /** The user it is for. */
        public String userId;
        public String fromUserId;
        public int type;
        public String momentId;
        public String content;
        public long createdAt;
        public boolean read;
    }

    /** One call the crash SDK made: its path, its form fields and the file it sent, if any. */
    public static class CrashCall {
        public final String path;
        public final Map<String, String> params;
        public final String fileName;
        public final byte[] file;
        public final long receivedAt;

        CrashCall(String path, Map<String, String> params, String fileName, byte[] file, long receivedAt) {
            this.path = path;
            this.params = params;
            this.fileName = fileName;
            this.file = file;
            this.receivedAt = receivedAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 100001;
    private long nextId = 1;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> userIdByPhone = new HashMap<>();
    private final Map<String, String> userIdBySession = new HashMap<>();
    private final Map<String, SmsCode> codeByPhone = new HashMap<>();
    /** "a>b" -> the relationship as a sees b: 1 a asked b, 2 b asked a, 3 friends, 4 a blocks b. */
    private final Map<String, Integer> relations = new HashMap<>();
    private final List<Moment> moments = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, Long> activeDevices = new LinkedHashMap<>();
    private final List<CrashCall> crashCalls = new ArrayList<>();
    private final Map<String, String> symbolsByUuid = new LinkedHashMap<>();

    /** Server configuration: what v1/app/config, needLoginConfig and bgColorList hand out. */
    public final Map<String, Object> appConfig = new LinkedHashMap<>();
    public final List<Map<String, Object>> defaultAvatars = new ArrayList<>();
    public final List<BgColor> bgColors = new ArrayList<>();

    public BackendState() {
        // each colour is a gradient "start,end", as the app splits it
        bgColors.add(new BgColor("1001", "#FF7A8C,#FF5C73", "#FFE3E7,#FFD0D7", "#FF5C73,#FF7A8C", "#FFD0D7,#FFE3E7"));
        bgColors.add(new BgColor("1002", "#5DB8FF,#3DA5F5", "#DDF0FF,#C9E6FF", "#3DA5F5,#5DB8FF", "#C9E6FF,#DDF0FF"));
        bgColors.add(new BgColor("1003", "#7ED67A,#5CC457", "#E2F7E1,#CDEFCB", "#5CC457,#7ED67A", "#CDEFCB,#E2F7E1"));
        bgColors.add(new BgColor("1004", "#FFB84D,#FFA31A", "#FFF0D9,#FFE3B8", "#FFA31A,#FFB84D", "#FFE3B8,#FFF0D9"));
        bgColors.add(new BgColor("1005", "#A98BFF,#8C66FF", "#ECE5FF,#DCD0FF", "#8C66FF,#A98BFF", "#DCD0FF,#ECE5FF"));
        appConfig.put("share_texts", new ArrayList<String>());
        appConfig.put("friend_notice_texts", new ArrayList<String>());
    }

    // ---- ids, sessions ----

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String phoneKey(String countryCode, String mobile) {
        return countryCode + " " + mobile;
    }

    /** The user a session cookie belongs to, or null for no session or an ended one. */
    public synchronized User userBySession(String session) {
        if (session == null) {
            return null;
        }
        String id = userIdBySession.get(session);
        return id == null ? null : users.get(id);
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    // ---- login ----

    /** Sends (records) a fresh code for the number; the latest code replaces any earlier one. */
    public synchronized String sendCode(String countryCode, String mobile, long now) {
        if (isBlank(mobile) || isBlank(countryCode)) {
            throw new Refused(40001, "手机号格式不正确，请重新输入");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codeByPhone.put(phoneKey(countryCode, mobile), new SmsCode(code, now));
        return code;
    }

    /** The last code sent to the number (what the user's phone received), or null. */
    public synchronized String lastCode(String countryCode, String mobile) {
        SmsCode sms = codeByPhone.get(phoneKey(countryCode, mobile));
        return sms == null ? null : sms.code;
    }

    /** The outcome of a login: the user, the new session, and whether the login created the user. */
    public static class Login {
        public final User user;
        public final String session;
        public final boolean created;

        Login(User user, String session, boolean created) {
            this.user = user;
            this.session = session;
            this.created = created;
        }
    }

    /**
     * Login by number and SMS code: the code must be the last one sent to that number, unused and
     * not older than CODE_VALID_MS. The number's user is found, or created; a new session is
     * opened for it.
     */
    public synchronized Login loginByPhone(String countryCode, String mobile, String code, long now) {
        if (isBlank(mobile) || isBlank(countryCode)) {
            throw new Refused(40001, "手机号格式不正确，请重新输入");
        }
        String key = phoneKey(countryCode, mobile);
        SmsCode sms = codeByPhone.get(key);
        if (sms == null || sms.used || !sms.code.equals(code)) {
            throw new Refused(40002, "验证码错误");
        }
        if (now - sms.sentAt > CODE_VALID_MS) {
            throw new Refused(40003, "验证码已过期，请重新获取");
        }
        sms.used = true;
        boolean created = false;
        User user = users.get(userIdByPhone.get(key));
        if (user == null) {
            user = new User();
            user.id = String.valueOf(nextUserId++);
            user.countryCode = countryCode;
            user.mobile = mobile;
            user.createdAt = now;
            users.put(user.id, user);
            userIdByPhone.put(key, user.id);
            created = true;
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        userIdBySession.put(session, user.id);
        user.lastActiveAt = now;
        return new Login(user, session, created);
    }

    /** Ends the session; the user's other sessions stay. */
    public synchronized void logout(String session) {
        if (session != null) {
            userIdBySession.remove(session);
        }
    }

    public synchronized void markActive(String deviceId, User user, long now) {
        if (!isBlank(deviceId)) {
            activeDevices.put(deviceId, now);
        }
        if (user != null) {
            user.lastActiveAt = now;
        }
    }

    public synchronized Map<String, Long> activeDevices() {
        return new LinkedHashMap<>(activeDevices);
    }

    // ---- profile ----

    public synchronized BgColor bgColor(String id) {
        for (BgColor c : bgColors) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Applies the fields the form carries (a null one stays as it is). */
    public synchronized User updateUser(User user, Map<String, String> form) {
        String gender = form.get("gender");
        if (gender != null) {
            int g = parseInt(gender, -1);
            if (g != 1 && g != 2) {
                throw new Refused(40001, "请选择性别");
            }
            if (user.gender != 0 && user.gender != g) {
                throw new Refused(40005, "性别创建后无法修改");
            }
        }
        String color = form.get("userBgColor");
        if (color != null && bgColor(color) == null) {
            throw new Refused(40001, "背景颜色不存在");
        }
        String nickname = form.get("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                throw new Refused(40001, "昵称不能为空");
            }
            user.nickname = nickname.trim();
        }
        if (gender != null) {
            user.gender = Integer.parseInt(gender);
        }
        if (form.get("avatar") != null) {
            user.avatar = form.get("avatar");
        }
        if (form.get("avatar2D") != null) {
            user.avatar2D = form.get("avatar2D");
        }
        if (color != null) {
            user.bgColorId = color;
        }
        if (form.get("disableSearchMeByPhone") != null) {
            user.disableSearchMeByPhone = parseInt(form.get("disableSearchMeByPhone"), 0);
        }
        if (form.get("roomDisableNeedKnock") != null) {
            user.roomDisableNeedKnock = parseInt(form.get("roomDisableNeedKnock"), 0) == 1;
        }
        return user;
    }

    // ---- relations ----

    /** The relationship as viewer sees other: 0 none, 1 viewer asked, 2 other asked, 3 friends, 4 viewer blocks. */
    public synchronized int relation(String viewerId, String otherId) {
        Integer r = relations.get(viewerId + ">" + otherId);
        return r == null ? 0 : r;
    }

    public synchronized void setRelation(String viewerId, String otherId, int relation) {
        relations.put(viewerId + ">" + otherId, relation);
    }

    public synchronized int friendCount(String userId) {
        int n = 0;
        for (Map.Entry<String, Integer> e : relations.entrySet()) {
            if (e.getValue() == 3 && e.getKey().startsWith(userId + ">")) {
                n++;
            }
        }
        return n;
    }

    private boolean blockedEitherWay(String a, String b) {
        return relation(a, b) == 4 || relation(b, a) == 4;
    }

    // ---- lists ----

    /** One page of a list: the items from offset on, and where the next page starts. */
    public static class Page<T> {
        public final List<T> items;
        public final long nextOffset;
        public final int total;
        public final boolean hasNext;

        Page(List<T> all, long offset, int size) {
            int from = (int) Math.max(0, Math.min(offset, all.size()));
            int to = Math.min(all.size(), from + size);
            items = new ArrayList<>(all.subList(from, to));
            nextOffset = to;
            total = all.size();
            hasNext = to < all.size();
        }
    }

    /** The neighbour list: the other users, newest first, without those blocked either way. */
    public synchronized Page<User> neighbors(User viewer, long offset, int size, long now) {
        List<User> all = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.id.equals(viewer.id) && !blockedEitherWay(viewer.id, u.id)) {
                all.add(0, u);
            }
        }
        if (offset == 0) {
            viewer.neighborsSeenAt = now;
        }
        return new Page<>(all, offset, size);
    }

    /** The friends' moments: the viewer's own and the friends', newest first. */
    public synchronized Page<Moment> friendMoments(User viewer, long offset, int size, long now) {
        List<Moment> all = new ArrayList<>();
        for (Moment m : moments) {
            if (m.userId.equals(viewer.id) || relation(viewer.id, m.userId) == 3) {
                all.add(0, m);
            }
        }
        if (offset == 0) {
            viewer.momentsSeenAt = now;
        }
        return new Page<>(all, offset, size);
    }

    public synchronized int momentCount(String userId) {
        int n = 0;
        for (Moment m : moments) {
            if (m.userId.equals(userId)) {
                n++;
            }
        }
        return n;
    }

    /** The red-dot counts for the main screen's tabs, from what changed since the user last looked. */
    public synchronized int[] noticeCounter(User viewer) {
        int unread = 0;
        for (Notice n : notices) {
            if (n.userId.equals(viewer.id) && !n.read) {
                unread++;
            }
        }
        int newMoments = 0;
        for (Moment m : moments) {
            if (relation(viewer.id, m.userId) == 3 && m.createdAt > viewer.momentsSeenAt) {
                newMoments++;
            }
        }
        int requests = 0;
        int newNeighbors = 0;
        for (User u : users.values()) {
            if (u.id.equals(viewer.id)) {
                continue;
            }
            if (relation(viewer.id, u.id) == 2) {
                requests++;
            }
            if (u.createdAt > viewer.neighborsSeenAt && !blockedEitherWay(viewer.id, u.id)) {
                newNeighbors++;
            }
        }
        return new int[]{unread, newMoments, requests, newNeighbors};
    }

    // ---- files ----

    public synchronized String putFile(String name, byte[] bytes) {
        String stored = newId() + "_" + name;
        files.put(stored, bytes);
        return stored;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- the crash SDK's server ----

    public synchronized void recordCrashCall(String path, Map<String, String> params, String fileName, byte[] file, long now) {
        crashCalls.add(new CrashCall(path, params, fileName, file, now));
    }

    public synchronized List<CrashCall> crashCalls() {
        return new ArrayList<>(crashCalls);
    }

    /** Of the given uuids, those whose symbols the server does not hold. */
    public synchronized List<String> missingSymbols(List<String> uuids) {
        List<String> missing = new ArrayList<>();
        for (String uuid : uuids) {
            if (!symbolsByUuid.containsKey(uuid)) {
                missing.add(uuid);
            }
        }
        return missing;
    }

    public synchronized void putSymbols(String uuid, String description) {
        symbolsByUuid.put(uuid, description);
    }

    // ---- Push referee (PushEndpoints): the IPs each push host is served at, the access-point
    // ports, the config version and the refresh interval in seconds. By default every push host
    // is this server itself.

    private final Map<String, List<String>> pushHostIps = new LinkedHashMap<>();
    private final List<Integer> pushApPorts = new ArrayList<>();
    private int pushRefereeVersion = 1;
    private long pushRefereeIntervalSeconds = 24 * 60 * 60;

    {
        for (String host : new String[]{"push-ap.example", "push-api.example", "push-log.example", "referee.example"}) {
            pushHostIps.put(host, new ArrayList<>(java.util.Collections.singletonList("127.0.0.1")));
        }
    }

    public synchronized void setPushHostIps(String host, List<String> ips) {
        pushHostIps.put(host, new ArrayList<>(ips));
        pushRefereeVersion++;
    }

    public synchronized void setPushApPorts(List<Integer> ports) {
        pushApPorts.clear();
        pushApPorts.addAll(ports);
        pushRefereeVersion++;
    }

    public synchronized Map<String, List<String>> pushHostIps() {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : pushHostIps.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return copy;
    }

    public synchronized List<Integer> pushApPorts() {
        return new ArrayList<>(pushApPorts);
    }

    public synchronized int pushRefereeVersion() {
        return pushRefereeVersion;
    }

    public synchronized long pushRefereeIntervalSeconds() {
        return pushRefereeIntervalSeconds;
    }

    // ==== moments, comments, likes, reports, push settings and relation actions (SocialEndpoints) ====

    /** One report: who filed it, on what (moment, comment, user, room) and its id. */
    public static class Report {
        public String reporterId;
        public String type;
        public String targetId;
        public long createdAt;
    }

    /** Notice types: someone commented on a moment, or liked it. */
    public static final int NOTICE_COMMENT = 1;
    public static final int NOTICE_LIKE = 2;

    private final List<Report> reports = new ArrayList<>();
    /** user id -> push field (chat_push, invite_push, comment_push, like_push, friend_moment_push) -> 0/1. */
    private final Map<String, Map<String, Integer>> pushSettings = new HashMap<>();
    /** "a>b" -> the remark a sent with a friend request to b. */
    private final Map<String, String> applyRemarks = new HashMap<>();

    public synchronized Moment moment(String id) {
        for (Moment m : moments) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** A moment the viewer may see: their own or a friend's, none from users blocked either way. */
    public synchronized Moment visibleMoment(User viewer, String id) {
        Moment m = moment(id);
        if (m == null || (!m.userId.equals(viewer.id) && blockedEitherWay(viewer.id, m.userId))) {
            throw new Refused(40004, "动态不存在或已删除");
        }
        return m;
    }

    public synchronized Moment publishMoment(User author, String title, List<Map<String, Object>> images, long now) {
        if (images == null || images.isEmpty()) {
            throw new Refused(40001, "请选择图片");
        }
        Moment m = new Moment();
        m.id = newId();
        m.userId = author.id;
        m.title = isBlank(title) ? null : title;
        m.images.addAll(images);
        m.createdAt = now;
        moments.add(m);
        return m;
    }

    /** Only the author removes a moment; its comments, likes and notices go with it. */
    public synchronized void removeMoment(User viewer, String id) {
        Moment m = moment(id);
        if (m == null) {
            throw new Refused(40004, "动态不存在或已删除");
        }
        if (!m.userId.equals(viewer.id)) {
            throw new Refused(40007, "只能删除自己的动态");
        }
        moments.remove(m);
        notices.removeIf(n -> id.equals(n.momentId));
    }

    /** The moments of one user, newest first; another user's only when the viewer is not blocked. */
    public synchronized Page<Moment> userMoments(User viewer, String userId, long offset, int size) {
        List<Moment> all = new ArrayList<>();
        if (userId.equals(viewer.id) || !blockedEitherWay(viewer.id, userId)) {
            for (Moment m : moments) {
                if (m.userId.equals(userId)) {
                    all.add(0, m);
                }
            }
        }
        return new Page<>(all, offset, size);
    }

    /** Like (true) or unlike (false); a like twice, or an unlike of what was not liked, is refused. */
    public synchronized Moment like(User viewer, String momentId, boolean like, long now) {
        Moment m = visibleMoment(viewer, momentId);
        if (like == m.likedBy.contains(viewer.id)) {
            throw new Refused(40008, like ? "已经赞过了" : "还没有赞过");
        }
        if (like) {
            m.likedBy.add(viewer.id);
            addNotice(m.userId, viewer.id, NOTICE_LIKE, m.id, "赞了你的动态", now);
        } else {
            m.likedBy.remove(viewer.id);
        }
        return m;
    }

    /** A comment on a moment, or a reply to one of its comments (to the comment's author). */
    public synchronized Comment addComment(User viewer, String momentId, String content, String toCommentId, long now) {
        Moment m = visibleMoment(viewer, momentId);
        if (isBlank(content)) {
            throw new Refused(40001, "评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = newId();
        c.momentId = m.id;
        c.userId = viewer.id;
        c.content = content.trim();
        c.createdAt = now;
        if (!isBlank(toCommentId)) {
            Comment to = null;
            for (Comment other : m.comments) {
                if (other.id.equals(toCommentId)) {
                    to = other;
                }
            }
            if (to == null) {
                throw new Refused(40004, "评论不存在或已删除");
            }
            c.toUserId = to.userId;
        }
        m.comments.add(c);
        addNotice(m.userId, viewer.id, NOTICE_COMMENT, m.id, c.content, now);
        if (c.toUserId != null && !c.toUserId.equals(m.userId)) {
            addNotice(c.toUserId, viewer.id, NOTICE_COMMENT, m.id, c.content, now);
        }
        return c;
    }

    /** The comments of a moment, oldest first. */
    public synchronized Page<Comment> comments(User viewer, String momentId, long offset, int size) {
        return new Page<>(new ArrayList<>(visibleMoment(viewer, momentId).comments), offset, size);
    }

    /** The comment's author or the moment's author removes a comment. */
    public synchronized void removeComment(User viewer, String commentId) {
        for (Moment m : moments) {
            for (Comment c : m.comments) {
                if (c.id.equals(commentId)) {
                    if (!c.userId.equals(viewer.id) && !m.userId.equals(viewer.id)) {
                        throw new Refused(40007, "无权删除该评论");
                    }
                    m.comments.remove(c);
                    return;
                }
            }
        }
        throw new Refused(40004, "评论不存在或已删除");
    }

    private void addNotice(String userId, String fromUserId, int type, String momentId, String content, long now) {
        if (userId.equals(fromUserId)) {
            return;
        }
        Notice n = new Notice();
        n.id = newId();
        n.userId = userId;
        n.fromUserId = fromUserId;
        n.type = type;
        n.momentId = momentId;
        n.content = content;
        n.createdAt = now;
        notices.add(n);
    }

    /** The viewer's notices, newest first; a first page marks them all read. */
    public synchronized Page<Notice> notices(User viewer, long offset, int size) {
        List<Notice> all = new ArrayList<>();
        for (Notice n : notices) {
            if (n.userId.equals(viewer.id)) {
                all.add(0, n);
            }
        }
        Page<Notice> page = new Page<>(all, offset, size);
        if (offset == 0) {
            for (Notice n : all) {
                n.read = true;
            }
        }
        return page;
    }

    public synchronized void report(User viewer, String type, String targetId, long now) {
        if (isBlank(type) || isBlank(targetId)) {
            throw new Refused(40001, "参数错误");
        }
        Report r = new Report();
        r.reporterId = viewer.id;
        r.type = type;
        r.targetId = targetId;
        r.createdAt = now;
        reports.add(r);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** The user's push switches; each is on until turned off. */
    public synchronized Map<String, Integer> pushSettings(User user) {
        Map<String, Integer> settings = pushSettings.get(user.id);
        if (settings == null) {
            settings = new LinkedHashMap<>();
            for (String key : new String[]{"chat_push", "invite_push", "comment_push", "like_push", "friend_moment_push"}) {
                settings.put(key, 1);
            }
            pushSettings.put(user.id, settings);
        }
        return settings;
    }

    /** Sets the switches the form carries (0 or 1); the others stay. */
    public synchronized Map<String, Integer> updatePushSettings(User user, Map<String, String> form) {
        Map<String, Integer> settings = pushSettings(user);
        for (String key : new ArrayList<>(settings.keySet())) {
            String value = form.get(key);
            if (value != null) {
                int v = parseInt(value, -1);
                if (v != 0 && v != 1) {
                    throw new Refused(40001, "参数错误");
                }
                settings.put(key, v);
            }
        }
        return settings;
    }

    /** Removes the user, their sessions, moments, comments, likes, relations and notices. */
    public synchronized void deregister(User user) {
        users.remove(user.id);
        userIdByPhone.values().removeIf(user.id::equals);
        userIdBySession.values().removeIf(user.id::equals);
        moments.removeIf(m -> m.userId.equals(user.id));
        for (Moment m : moments) {
            m.comments.removeIf(c -> c.userId.equals(user.id));
            m.likedBy.remove(user.id);
        }
        relations.keySet().removeIf(k -> k.startsWith(user.id + ">") || k.endsWith(">" + user.id));
        notices.removeIf(n -> n.userId.equals(user.id) || n.fromUserId.equals(user.id));
        pushSettings.remove(user.id);
    }

    private User other(User viewer, String remoteId) {
        User other = user(remoteId);
        if (other == null || other.id.equals(viewer.id)) {
            throw new Refused(40004, "用户不存在");
        }
        return other;
    }

    /** A friend request; when the other user has already asked, the two become friends. */
    public synchronized User applyFriend(User viewer, String remoteId, String remark) {
        User other = other(viewer, remoteId);
        if (blockedEitherWay(viewer.id, other.id)) {
            throw new Refused(40009, "无法添加对方为好友");
        }
        int r = relation(viewer.id, other.id);
        if (r == 3) {
            throw new Refused(40010, "你们已经是好友了");
        }
        if (r == 2) {
            setRelation(viewer.id, other.id, 3);
            setRelation(other.id, viewer.id, 3);
        } else {
            setRelation(viewer.id, other.id, 1);
            setRelation(other.id, viewer.id, 2);
            applyRemarks.put(viewer.id + ">" + other.id, remark);
        }
        return other;
    }

    public synchronized String applyRemark(String fromId, String toId) {
        return applyRemarks.get(fromId + ">" + toId);
    }

    /** Accepts (true) or ignores (false) the other user's request to the viewer. */
    public synchronized User answerRequest(User viewer, String remoteId, boolean accept) {
        User other = other(viewer, remoteId);
        if (relation(viewer.id, other.id) != 2) {
            throw new Refused(40011, "好友申请不存在");
        }
        setRelation(viewer.id, other.id, accept ? 3 : 0);
        setRelation(other.id, viewer.id, accept ? 3 : 0);
        applyRemarks.remove(other.id + ">" + viewer.id);
        return other;
    }

    /** Withdraws the viewer's own request. */
    public synchronized User cancelRequest(User viewer, String remoteId) {
        User other = other(viewer, remoteId);
        if (relation(viewer.id, other.id) != 1) {
            throw new Refused(40011, "好友申请不存在");
        }
        setRelation(viewer.id, other.id, 0);
        setRelation(other.id, viewer.id, 0);
        applyRemarks.remove(viewer.id + ">" + other.id);
        return other;
    }

    public synchronized User removeFriend(User viewer, String remoteId) {
        User other = other(viewer, remoteId);
        if (relation(viewer.id, other.id) != 3) {
            throw new Refused(40012, "对方不是你的好友");
        }
        setRelation(viewer.id, other.id, 0);
        setRelation(other.id, viewer.id, 0);
        return other;
    }

    /** Blocking ends a friendship or a request between the two. */
    public synchronized User block(User viewer, String remoteId) {
        User other = other(viewer, remoteId);
        setRelation(viewer.id, other.id, 4);
        if (relation(other.id, viewer.id) != 4) {
            setRelation(other.id, viewer.id, 0);
        }
        return other;
    }

    public synchronized User unblock(User viewer, String remoteId) {
        User other = other(viewer, remoteId);
        if (relation(viewer.id, other.id) != 4) {
            throw new Refused(40013, "对方不在黑名单中");
        }
        setRelation(viewer.id, other.id, 0);
        return other;
    }

    /** The users the viewer stands in the relation with, in the order they joined. */
    public synchronized Page<User> related(User viewer, int relation, long offset, int size) {
        List<User> all = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.id.equals(viewer.id) && relation(viewer.id, u.id) == relation) {
                all.add(u);
            }
        }
        return new Page<>(all, offset, size);
    }

    /** Users found by id, by a part of the nickname, or by their number unless they hide it. */
    public synchronized Page<User> search(User viewer, String keyword, long offset, int size) {
        List<User> all = new ArrayList<>();
        String kw = keyword == null ? "" : keyword.trim();
        if (!kw.isEmpty()) {
            for (User u : users.values()) {
                if (u.id.equals(viewer.id) || blockedEitherWay(viewer.id, u.id)) {
                    continue;
                }
                boolean byPhone = kw.equals(u.mobile) && u.disableSearchMeByPhone == 0;
                boolean byName = u.nickname != null && u.nickname.contains(kw);
                if (u.id.equals(kw) || byName || byPhone) {
                    all.add(u);
                }
            }
        }
        return new Page<>(all, offset, size);
    }

    /** The users whose number hashes (md5 of the number, lower-case hex) are in the list. */
    public synchronized List<User> usersByPhoneHash(User viewer, List<String> hashes) {
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.id.equals(viewer.id) && u.mobile != null && hashes.contains(phoneHash(u))
                    && u.disableSearchMeByPhone == 0 && !blockedEitherWay(viewer.id, u.id)) {
                found.add(u);
            }
        }
        return found;
    }

    /**
     * The hash the app sends for a phone contact (TaskRunnable kind 14): MD5 of the E.164 number
     * followed by the app's fixed suffix, in lower-case hex.
     */
    static String phoneHash(User u) {
        String cc = u.countryCode == null || u.countryCode.isEmpty() ? "+86" : u.countryCode;
        String e164 = (cc.startsWith("+") ? cc : "+" + cc) + u.mobile.replaceAll("[^0-9]", "");
        return md5(e164 + "PHONE_HASH_SALT_PLACEHOLDER");
    }

    static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ==== end of the SocialEndpoints block ====

    // ---- IM (chat): tokens of the IM long connection, messages the relay keeps ----

    /** Keeps bytes under a name made by the caller from one putFile gave (a picture's thumbnail). */
    public synchronized void putFileAt(String storedName, byte[] bytes) {
        files.put(storedName, bytes);
    }

    /** One chat message as the relay passed it on: the ChatMessage2 bytes and who it was for. */
    public static class ImMessage {
        public final String id;
        public final String from;
        public final String to;
        public final long time;
        public final byte[] payload;

        public ImMessage(String id, String from, String to, long time, byte[] payload) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.time = time;
            this.payload = payload;
        }
    }

    private final Map<String, String> imUserByToken = new HashMap<>();
    private final Map<String, String> imTokenByUser = new HashMap<>();
    private final Map<String, LinkedHashMap<String, ImMessage>> imUnfetched = new HashMap<>();
    private final List<ImMessage> imHistory = new ArrayList<>();

    /** A new IM token for the user (v1/im/index/getToken); the user's earlier token stops working. */
    public synchronized String issueImToken(String userId) {
        String old = imTokenByUser.remove(userId);
        if (old != null) {
            imUserByToken.remove(old);
        }
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        imTokenByUser.put(userId, token);
        imUserByToken.put(token, userId);
        return token;
    }

    /** The user an IM token was issued to, or null. */
    public synchronized String imUserByToken(String token) {
        return token == null ? null : imUserByToken.get(token);
    }

    /** Records a message the relay took and keeps it for its receiver until fetched (acked). */
    public synchronized void imAccept(ImMessage message) {
        imHistory.add(message);
        imUnfetched.computeIfAbsent(message.to, k -> new LinkedHashMap<>()).put(message.id, message);
    }

    /** What the user has not fetched yet, oldest first. */
    public synchronized List<ImMessage> imUnfetched(String userId) {
        LinkedHashMap<String, ImMessage> m = imUnfetched.get(userId);
        return m == null ? new ArrayList<>() : new ArrayList<>(m.values());
    }

    /** The user fetched the message: it is no longer kept for them. */
    public synchronized void imFetched(String userId, String messageId) {
        LinkedHashMap<String, ImMessage> m = imUnfetched.get(userId);
        if (m != null) {
            m.remove(messageId);
        }
    }

    /** The messages between two users in time order (either direction). */
    public synchronized List<ImMessage> imHistory(String a, String b) {
        List<ImMessage> out = new ArrayList<>();
        for (ImMessage m : imHistory) {
            if ((m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a))) {
                out.add(m);
            }
        }
        return out;
    }

    // ---- IM SDK's HTTP API (ChatEndpoints): history from imHistory, trace config, reports ----

    /** The user's current IM token, or null. */
    public synchronized String imTokenOf(String userId) {
        return userId == null ? null : imTokenByUser.get(userId);
    }

    /** One report file or batch the IM SDK uploaded: kind ("stat/realtime", "stat/periodic",
     *  "trace/mlog"), app id and user from its path, and its text. */
    public static class ImReport {
        public final String kind;
        public final String appId;
        public final String userId;
        public final String text;

        ImReport(String kind, String appId, String userId, String text) {
            this.kind = kind;
            this.appId = appId;
            this.userId = userId;
            this.text = text;
        }
    }

    private final List<ImReport> imReports = new ArrayList<>();
    /** app id -> {enable, reportInterval (s)} of the IM trace upload. */
    private final Map<String, Object[]> imTraceConfig = new HashMap<>();

    public synchronized void imReport(String kind, String appId, String userId, String text) {
        imReports.add(new ImReport(kind, appId, userId, text));
    }

    public synchronized List<ImReport> imReports() {
        return new ArrayList<>(imReports);
    }

    public synchronized void putImTraceConfig(String appId, boolean enable, int reportIntervalSeconds) {
        imTraceConfig.put(appId, new Object[]{enable, reportIntervalSeconds});
    }

    /** The app's trace config; an app never configured has tracing off. */
    public synchronized Object[] imTraceConfig(String appId) {
        Object[] c = imTraceConfig.get(appId);
        return c == null ? new Object[]{false, 0} : c.clone();
    }

    /** app id -> {enable, period (s), 0 for real-time batches} of the IM connect statistics. */
    private final Map<String, Object[]> imStatConfig = new HashMap<>();

    public synchronized void putImStatConfig(String appId, boolean enable, int periodSeconds) {
        imStatConfig.put(appId, new Object[]{enable, periodSeconds});
    }

    /** The app's connect-statistics config; an app never configured has them off. */
    public synchronized Object[] imStatConfig(String appId) {
        Object[] c = imStatConfig.get(appId);
        return c == null ? new Object[]{false, 0} : c.clone();
    }

    /** "host:port" of each IM relay running (ImRelay), the access points the IM referee names. */
    private final List<String> imAccessPoints = new ArrayList<>();

    public synchronized void addImAccessPoint(String address) {
        imAccessPoints.add(address);
    }

    public synchronized void removeImAccessPoint(String address) {
        imAccessPoints.remove(address);
    }

    public synchronized List<String> imAccessPoints() {
        return new ArrayList<>(imAccessPoints);
    }

    // ==== the live media SDK's config server (MediaEndpoints) ====

    /** One config request: the app id, serial, version and SDK version it was asked with. */
    public static class MediaConfigRequest {
        public final String appid;
        public final String serial;
        public final String version;
        public final String sdkVersion;

        MediaConfigRequest(String appid, String serial, String version, String sdkVersion) {
            this.appid = appid;
            this.serial = serial;
            this.version = version;
            this.sdkVersion = sdkVersion;
        }
    }

    /** app id -> its media config: the "data" object (comm_config, push_config, log_config, pull_config). */
    private final Map<String, Map<String, Object>> mediaConfigs = new HashMap<>();
    private final List<MediaConfigRequest> mediaConfigRequests = new ArrayList<>();

    /** Registers an app id with its media config (replacing any earlier one). */
    public synchronized void putMediaConfig(String appid, Map<String, Object> config) {
        mediaConfigs.put(appid, new LinkedHashMap<>(config));
    }

    /** The media config of an app id, or null when the app id is not registered. */
    public synchronized Map<String, Object> mediaConfig(String appid, String serial, String version, String sdkVersion) {
        mediaConfigRequests.add(new MediaConfigRequest(appid, serial, version, sdkVersion));
        Map<String, Object> config = mediaConfigs.get(appid);
        return config == null ? null : new LinkedHashMap<>(config);
    }

    public synchronized List<MediaConfigRequest> mediaConfigRequests() {
        return new ArrayList<>(mediaConfigRequests);
    }

    // ==== end of the MediaEndpoints block ====

    // ==== 3D figure and live voice room (RoomEndpoints) ====

    /** A cloth colour or a room background: SourceDressData as the app reads it. */
    public static class Dress {
        public final String id, title, color, materialName;
        /** Stored file name of the resource zip, or null for none. */
        public final String file;
        /** For a room background: the seats the room has. */
        public final int num;

        public Dress(String id, String title, String color, String materialName, String file, int num) {
            this.id = id;
            this.title = title;
            this.color = color;
            this.materialName = materialName;
            this.file = file;
            this.num = num;
        }
    }

    /** A live voice room: its owner's id is its id; members in the order they came in. */
    public static class Room {
        public final String ownerId;
        public final List<String> members = new ArrayList<>();
        public final Map<String, Integer> seats = new LinkedHashMap<>();

        Room(String ownerId) {
            this.ownerId = ownerId;
        }
    }

    public static final int CALL_WAIT = 0, CALL_AGREE = 1, CALL_REFUSE = 2;
    public static final int ROOM_SEATS = 6;

    /** The cloth colours the server offers; the first is everyone's until they choose. */
    public final List<Dress> clothColors = new ArrayList<>(List.of(
            new Dress("2001", "暖红", "#E8474C", "red", null, 0),
            new Dress("2002", "湖蓝", "#3D7BF5", "blue", null, 0),
            new Dress("2003", "墨黑", "#222222", "black", null, 0)));
    /** The room backgrounds; num is the seats of a room dressed in it. */
    public final List<Dress> roomBgs = new ArrayList<>(List.of(
            new Dress("3001", "客厅", "#F5E6D3", "livingroom", null, ROOM_SEATS)));
    /** uid -> stored names of the user's model zips, in load order. */
    private final Map<String, List<String>> modelsOf = new HashMap<>();
    private final Map<String, String> clothOf = new HashMap<>();
    private final Map<String, String> roomBgOf = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** "from>to" -> the answer to from's knock at to's room. */
    private final Map<String, Integer> knocks = new HashMap<>();
    /** "owner>guest" -> the answer to owner's invite of guest. */
    private final Map<String, Integer> invites = new HashMap<>();
    /** "knock from>to" / "invite owner>guest" -> the time of that call's latest send. */
    private final Map<String, Long> callTimes = new HashMap<>();

    /** How a room signal reaches a user: a custom message of the IM, outside any chat. */
    public interface ImSignal {
        void send(String from, String to, int type, String json);
    }

    /** Set by the IM relay that runs on this state; without one, the room's signals reach no one. */
    public volatile ImSignal imSignal;

    public synchronized void setModels(String uid, List<String> storedNames) {
        modelsOf.put(uid, new ArrayList<>(storedNames));
    }

    public synchronized List<String> models(String uid) {
        List<String> m = modelsOf.get(uid);
        return m == null ? new ArrayList<>() : new ArrayList<>(m);
    }

    public synchronized Dress dress(List<Dress> list, String id) {
        for (Dress d : list) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    public synchronized Dress clothOf(String uid) {
        Dress d = dress(clothColors, clothOf.get(uid));
        return d != null ? d : (clothColors.isEmpty() ? null : clothColors.get(0));
    }

    public synchronized Dress roomBgOf(String uid) {
        Dress d = dress(roomBgs, roomBgOf.get(uid));
        return d != null ? d : (roomBgs.isEmpty() ? null : roomBgs.get(0));
    }

    /** The cloth and room-background fields of v1/user/update. */
    public synchronized void updateDress(User user, Map<String, String> form) {
        String cloth = form.get("clothColorId");
        if (cloth != null) {
            if (dress(clothColors, cloth) == null) {
                throw new Refused(40001, "衣服颜色不存在");
            }
            clothOf.put(user.id, cloth);
        }
        String bg = form.get("chatRoomBgId");
        if (bg != null) {
            if (dress(roomBgs, bg) == null) {
                throw new Refused(40001, "房间背景不存在");
            }
            roomBgOf.put(user.id, bg);
        }
    }

    public synchronized Room room(String ownerId) {
        return rooms.get(ownerId);
    }

    private int seatsOf(String ownerId) {
        Dress bg = roomBgOf(ownerId);
        return bg != null && bg.num > 0 ? bg.num : ROOM_SEATS;
    }

    /**
     * guest comes into owner's room: their own room, a room that needs no knock, or after the
     * owner let their knock in or they took the owner's invite. Takes the first free seat.
     */
    public synchronized Room enterRoom(User guest, User owner) {
        boolean own = guest.id.equals(owner.id);
        Integer knock = knocks.get(guest.id + ">" + owner.id);
        Integer invite = invites.get(owner.id + ">" + guest.id);
        if (!own && !owner.roomDisableNeedKnock
                && !Integer.valueOf(CALL_AGREE).equals(knock) && !Integer.valueOf(CALL_AGREE).equals(invite)) {
            throw new Refused(40003, "需要敲门，房主同意后才能进入");
        }
        Room room = rooms.get(owner.id);
        if (room == null) {
            room = new Room(owner.id);
            rooms.put(owner.id, room);
        }
        if (!room.members.contains(guest.id)) {
            if (room.members.size() >= seatsOf(owner.id)) {
                throw new Refused(40007, "房间人数已满");
            }
            int seat = 1;
            while (room.seats.containsValue(seat)) {
                seat++;
            }
            room.members.add(guest.id);
            room.seats.put(guest.id, seat);
        }
        knocks.remove(guest.id + ">" + owner.id);
        invites.remove(owner.id + ">" + guest.id);
        return room;
    }

    public synchronized Room memberRoom(User user, String roomId) {
        Room room = rooms.get(roomId);
        if (room == null || !room.members.contains(user.id)) {
            throw new Refused(40008, "不在房间中");
        }
        return room;
    }

    public synchronized void quitRoom(User user, String roomId) {
        Room room = memberRoom(user, roomId);
        room.members.remove(user.id);
        room.seats.remove(user.id);
        if (room.members.isEmpty()) {
            rooms.remove(roomId);
        }
    }

    /**
     * from knocks at to's room; a room that needs no knock lets them in at once. A knock under a
     * new time is a new call and waits again; repeats of one time read its answer.
     */
    public synchronized int knock(User from, User to, long time) {
        String key = from.id + ">" + to.id;
        if (to.roomDisableNeedKnock) {
            knocks.put(key, CALL_AGREE);
        } else if (!Long.valueOf(time).equals(callTimes.put("knock " + key, time)) || !knocks.containsKey(key)) {
            knocks.put(key, CALL_WAIT);
        }
        return knocks.get(key);
    }

    /** The owner answers a knock that is waiting. */
    public synchronized int answerKnock(User owner, String fromId, int opt) {
        return answer(knocks, fromId + ">" + owner.id, opt);
    }

    /** owner invites guest; like a knock, an invite under a new time waits again. */
    public synchronized int invite(User owner, User guest, long time) {
        String key = owner.id + ">" + guest.id;
        if (!Long.valueOf(time).equals(callTimes.put("invite " + key, time)) || !invites.containsKey(key)) {
            invites.put(key, CALL_WAIT);
        }
        return invites.get(key);
    }

    /** The guest answers an invite that is waiting. */
    public synchronized int answerInvite(User guest, String ownerId, int opt) {
        return answer(invites, ownerId + ">" + guest.id, opt);
    }

    private static int answer(Map<String, Integer> calls, String key, int opt) {
        Integer status = calls.get(key);
        if (status == null) {
            throw new Refused(40009, "请求已失效");
        }
        if (opt != CALL_AGREE && opt != CALL_REFUSE) {
            throw new Refused(40001, "参数错误");
        }
        if (status == CALL_WAIT) {
            calls.put(key, opt);
        }
        return calls.get(key);
    }

    /** The state of from's knock at to's room (CALL_WAIT, _AGREE, _REFUSE), null when there is none. */
    public synchronized Integer knockStatus(String fromId, String toId) {
        return knocks.get(fromId + ">" + toId);
    }

    /** The state of owner's invite of guest, null when there is none. */
    public synchronized Integer inviteStatus(String ownerId, String guestId) {
        return invites.get(ownerId + ">" + guestId);
    }

    /** from takes back a knock at to's room. */
    public synchronized void cancelKnock(User from, String toId) {
        knocks.remove(from.id + ">" + toId);
    }

    /** from's knock at to's room went unanswered (the knocker's wait ran out): it counts as refused. */
    public synchronized void knockUnanswered(User from, String toId) {
        String key = from.id + ">" + toId;
        if (Integer.valueOf(CALL_WAIT).equals(knocks.get(key))) {
            knocks.put(key, CALL_REFUSE);
        }
    }

    // ==== end of the 3D figure and live voice room block ====

    // ==== FriendEndpoints block: invite codes ====

    /** invite code -> the id of the user who hands it out. */
    private final Map<String, String> inviteOwners = new HashMap<>();
    /** user id -> that user's invite code. */
    private final Map<String, String> inviteCodes = new HashMap<>();
    private final java.util.Random inviteRandom = new java.util.Random();

    /** The user's invite code, made on first use: six upper-case letters and digits, unique. */
    public synchronized String inviteCodeOf(User user) {
        String code = inviteCodes.get(user.id);
        while (code == null) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(inviteRandom.nextInt(32)));
            }
            if (!inviteOwners.containsKey(b.toString())) {
                code = b.toString();
                inviteOwners.put(code, user.id);
                inviteCodes.put(user.id, code);
            }
        }
        return code;
    }

    /**
     * The viewer uses another user's invite code: like accepting a request, the two become
     * friends (a pending request either way is settled). Returns the code's owner.
     */
    public synchronized User useInviteCode(User viewer, String code) {
        String ownerId = code == null ? null : inviteOwners.get(code.trim().toUpperCase(java.util.Locale.ROOT));
        if (ownerId == null) {
            throw new Refused(40013, "邀请码无效");
        }
        if (ownerId.equals(viewer.id)) {
            throw new Refused(40014, "不能使用自己的邀请码");
        }
        User owner = user(ownerId);
        if (blockedEitherWay(viewer.id, owner.id)) {
            throw new Refused(40015, "无法添加对方为好友");
        }
        setRelation(viewer.id, owner.id, 3);
        setRelation(owner.id, viewer.id, 3);
        applyRemarks.remove(viewer.id + ">" + owner.id);
        applyRemarks.remove(owner.id + ">" + viewer.id);
        return owner;
    }

    // ==== end of the FriendEndpoints block ====

    // ==== login and main screen (LoginEndpoints) ====

    /** The badge total each user's main screen last reported (v1/user/updateBubble). */
    public final Map<String, Integer> bubbles = new HashMap<>();
    /** The 2D avatar each user last asked to have turned into a 3D model (v1/picservice/crop2model). */
    public final Map<String, String> modelRequests = new HashMap<>();

    public synchronized void setBubble(User u, int count) {
        bubbles.put(u.id, count);
    }

    public synchronized Integer bubble(String userId) {
        return bubbles.get(userId);
    }

    public synchronized void requestModel(User u, String avatar2D) {
        modelRequests.put(u.id, avatar2D);
    }

    public synchronized String modelRequest(String userId) {
        return modelRequests.get(userId);
    }

    // ==== end of the login and main screen block ====

    // ----

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
