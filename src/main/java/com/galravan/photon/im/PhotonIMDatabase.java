package com.galravan.photon.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.galravan.photon.im.core.gen.AtTypeCross;
import com.galravan.photon.im.core.gen.ChatTypeCross;
import com.galravan.photon.im.core.gen.MessageQueryParameterCross;
import com.galravan.photon.im.core.gen.MessageStatusCross;
import com.galravan.photon.im.core.gen.MessageTypeCross;
import com.galravan.photon.im.core.gen.SessionCross;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.galravan.photon.im.util.PhotonLog;
import com.galravan.photon.im.util.UserAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM's local store: the messages and sessions of the logged-in user in an SQLite file of
 * their own ("photon_im_<userId>.db"). A session is one chat (chatType, chatWith): its last
 * message, unread count and extras (the app keeps the draft there). Every value goes into the
 * SQL as a parameter.
 */
public class PhotonIMDatabase {
    private static final String TAG = "PIM_DB";

    /** changeType of SessionDataChangeObserver: a session was added, changed or deleted. */
    public static final int SESSION_ADD = 0;
    public static final int SESSION_UPDATE = 1;
    public static final int SESSION_DELETE = 2;

    /** Told about each change of a session (a message saved or deleted, unread cleared, ...). */
    public interface SessionDataChangeObserver {
        void onSessionChange(int changeType, int sessionCount, String chatWith);
    }

    private static volatile PhotonIMDatabase instance;

    private final List<SessionDataChangeObserver> observers = new CopyOnWriteArrayList<>();
    private Helper helper;
    private String openUserId;

    private PhotonIMDatabase() {
    }

    public static PhotonIMDatabase getInstance() {
        if (instance == null) {
            synchronized (PhotonIMDatabase.class) {
                if (instance == null) {
                    instance = new PhotonIMDatabase();
                }
            }
        }
        return instance;
    }

    public void addSessionDataChangeObserver(SessionDataChangeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeSessionDataChangeObserver(SessionDataChangeObserver observer) {
        observers.remove(observer);
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE message (chat_type INTEGER NOT NULL, chat_with TEXT NOT NULL, msg_id TEXT NOT NULL,"
                    + " fr TEXT, to_id TEXT, time INTEGER, msg_type INTEGER, status INTEGER, at_type INTEGER, at_list TEXT,"
                    + " content TEXT, arg1 INTEGER, arg2 INTEGER, data BLOB, extra TEXT,"
                    + " PRIMARY KEY (chat_type, chat_with, msg_id))");
            db.execSQL("CREATE INDEX message_time ON message (chat_type, chat_with, time)");
            db.execSQL("CREATE TABLE session (chat_type INTEGER NOT NULL, chat_with TEXT NOT NULL, unread INTEGER DEFAULT 0,"
                    + " last_msg_id TEXT, last_time INTEGER DEFAULT 0, extra TEXT, create_time INTEGER,"
                    + " PRIMARY KEY (chat_type, chat_with))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The database of the user the client is logged in as (ImSessionState), opened on first use. */
    private synchronized SQLiteDatabase db() {
        String userId = ImSessionState.getUserId();
        if (helper == null || !TextUtils.equals(userId, openUserId)) {
            if (helper != null) {
                helper.close();
            }
            helper = new Helper(UserAgent.getAppContext(), "photon_im_" + userId + ".db");
            openUserId = userId;
        }
        return helper.getWritableDatabase();
    }

    /** Closes the file (the client calls it on logout). */
    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            openUserId = null;
        }
    }

    private static String[] args(Object... values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = String.valueOf(values[i]);
        }
        return out;
    }

    // ---- messages ----

    /**
     * Stores the message (or replaces the stored one with the same id) and makes it the last
     * message of its session. A received message that was not stored before counts as unread.
     */
    public void saveMessage(PhotonIMMessage msg) {
        if (msg == null || TextUtils.isEmpty(msg.id)) {
            return;
        }
        SQLiteDatabase db = db();
        boolean created;
        db.beginTransaction();
        try {
            boolean known = exists(db, msg.chatType, msg.chatWith, msg.id);
            ContentValues v = new ContentValues();
            v.put("chat_type", msg.chatType);
            v.put("chat_with", msg.chatWith);
            v.put("msg_id", msg.id);
            v.put("fr", msg.from);
            v.put("to_id", msg.to);
            v.put("time", msg.time);
            v.put("msg_type", msg.messageType);
            v.put("status", msg.status);
            v.put("at_type", msg.atType);
            v.put("at_list", new JSONArray(msg.msgAtList == null ? new ArrayList<String>() : msg.msgAtList).toString());
            if (msg.body instanceof PhotonIMTextBody) {
                v.put("content", ((PhotonIMTextBody) msg.body).content);
            } else if (msg.body instanceof PhotonIMCustomBody) {
                PhotonIMCustomBody body = (PhotonIMCustomBody) msg.body;
                v.put("arg1", body.arg1);
                v.put("arg2", body.arg2);
                v.put("data", body.data);
            }
            v.put("extra", toJson(msg.extra));
            db.insertWithOnConflict("message", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            created = touchSession(db, msg.chatType, msg.chatWith);
            if (!known && msg.status == PhotonIMMessage.RECEIVED) {
                db.execSQL("UPDATE session SET unread = unread + 1 WHERE chat_type = ? AND chat_with = ?",
                        new Object[]{msg.chatType, msg.chatWith});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifySession(created ? SESSION_ADD : SESSION_UPDATE, msg.chatWith);
    }

    private static boolean exists(SQLiteDatabase db, int chatType, String chatWith, String msgId) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM message WHERE chat_type = ? AND chat_with = ? AND msg_id = ?",
                args(chatType, chatWith, msgId))) {
            return c.moveToFirst();
        }
    }

    /**
     * Points the session at its newest message (creating the session if there is none); answers
     * whether it was created.
     */
    private static boolean touchSession(SQLiteDatabase db, int chatType, String chatWith) {
        String lastId = null;
        long lastTime = 0;
        try (Cursor c = db.rawQuery("SELECT msg_id, time FROM message WHERE chat_type = ? AND chat_with = ?"
                + " ORDER BY time DESC, rowid DESC LIMIT 1", args(chatType, chatWith))) {
            if (c.moveToFirst()) {
                lastId = c.getString(0);
                lastTime = c.getLong(1);
            }
        }
        ContentValues v = new ContentValues();
        v.put("last_msg_id", lastId);
        v.put("last_time", lastTime);
        int n = db.update("session", v, "chat_type = ? AND chat_with = ?", args(chatType, chatWith));
        if (n == 0) {
            v.put("chat_type", chatType);
            v.put("chat_with", chatWith);
            v.put("unread", 0);
            v.put("create_time", System.currentTimeMillis());
            db.insert("session", null, v);
            return true;
        }
        return false;
    }

    public void deleteMessage(int chatType, String chatWith, String msgId) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete("message", "chat_type = ? AND chat_with = ? AND msg_id = ?", args(chatType, chatWith, msgId));
            if (findSessionRow(db, chatType, chatWith)) {
                touchSession(db, chatType, chatWith);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifySession(SESSION_UPDATE, chatWith);
    }

    public void updateMessageStatus(int chatType, String chatWith, String msgId, int status) {
        ContentValues v = new ContentValues();
        v.put("status", status);
        db().update("message", v, "chat_type = ? AND chat_with = ? AND msg_id = ?", args(chatType, chatWith, msgId));
        notifySession(SESSION_UPDATE, chatWith);
    }

    public PhotonIMMessage findMessage(int chatType, String chatWith, String msgId) {
        try (Cursor c = db().rawQuery("SELECT * FROM message WHERE chat_type = ? AND chat_with = ? AND msg_id = ?",
                args(chatType, chatWith, msgId))) {
            return c.moveToFirst() ? readMessage(c) : null;
        }
    }

    /** The value of one extra of a stored message, or null. */
    public String getMessageExtraValue(int chatType, String chatWith, String msgId, String key) {
        PhotonIMMessage msg = findMessage(chatType, chatWith, msgId);
        return msg == null ? null : msg.extra.get(key);
    }

    /** Sets one extra of a stored message; a message not stored is left as it is. */
    public void setMessageExtraValue(int chatType, String chatWith, String msgId, String key, String value) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            Map<String, String> extra;
            try (Cursor c = db.rawQuery("SELECT extra FROM message WHERE chat_type = ? AND chat_with = ? AND msg_id = ?",
                    args(chatType, chatWith, msgId))) {
                if (!c.moveToFirst()) {
                    return;
                }
                extra = fromJson(c.getString(0));
            }
            extra.put(key, value);
            ContentValues v = new ContentValues();
            v.put("extra", toJson(extra));
            db.update("message", v, "chat_type = ? AND chat_with = ? AND msg_id = ?", args(chatType, chatWith, msgId));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Messages of one chat in time order, oldest first: with an anchor, the count messages before
     * it (beforeAnchor) or after it; without one, the newest count. A non-empty type list keeps
     * only those message types; beginTime/endTime (ms, 0 for none) bound the time.
     */
    public List<PhotonIMMessage> findMessageListByMsgType(int chatType, String chatWith, List<Integer> types,
                                                          long beginTime, long endTime, String anchorMsgId,
                                                          int count, boolean beforeAnchor) {
        ArrayList<MessageTypeCross> typeList = new ArrayList<>();
        if (types != null) {
            for (Integer t : types) {
                MessageTypeCross type = t == null ? null : MessageTypeCross.fromValue(t);
                if (type != null) {
                    typeList.add(type);
                }
            }
        }
        MessageQueryParameterCross query = new MessageQueryParameterCross(null, chatWith, typeList,
                new ArrayList<MessageStatusCross>(), null, null, beginTime, endTime, anchorMsgId, beforeAnchor, count);
        return query(chatType, query);
    }

    private List<PhotonIMMessage> query(int chatType, MessageQueryParameterCross q) {
        SQLiteDatabase db = db();
        StringBuilder where = new StringBuilder("chat_type = ? AND chat_with = ?");
        List<String> params = new ArrayList<>();
        params.add(String.valueOf(chatType));
        params.add(q.getTo());
        if (!q.getMessageTypeList().isEmpty()) {
            where.append(" AND msg_type IN (");
            for (int i = 0; i < q.getMessageTypeList().size(); i++) {
                where.append(i == 0 ? "?" : ", ?");
                params.add(String.valueOf(q.getMessageTypeList().get(i).value));
            }
            where.append(")");
        }
        if (q.getBeginTimeStamp() > 0) {
            where.append(" AND time >= ?");
            params.add(String.valueOf(q.getBeginTimeStamp()));
        }
        if (q.getEndTimeStamp() > 0) {
            where.append(" AND time <= ?");
            params.add(String.valueOf(q.getEndTimeStamp()));
        }
        boolean older = true;
        if (!TextUtils.isEmpty(q.getAnchorMsgId())) {
            long anchorTime;
            long anchorRow;
            try (Cursor c = db.rawQuery("SELECT time, rowid FROM message WHERE chat_type = ? AND chat_with = ? AND msg_id = ?",
                    args(chatType, q.getTo(), q.getAnchorMsgId()))) {
                if (!c.moveToFirst()) {
                    return new ArrayList<>();
                }
                anchorTime = c.getLong(0);
                anchorRow = c.getLong(1);
            }
            older = q.getBeforeAnchor();
            where.append(older ? " AND (time < ? OR (time = ? AND rowid < ?))" : " AND (time > ? OR (time = ? AND rowid > ?))");
            params.add(String.valueOf(anchorTime));
            params.add(String.valueOf(anchorTime));
            params.add(String.valueOf(anchorRow));
        }
        String order = older ? "time DESC, rowid DESC" : "time ASC, rowid ASC";
        List<PhotonIMMessage> out = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT * FROM message WHERE " + where + " ORDER BY " + order + " LIMIT ?",
                appendTo(params, String.valueOf(q.getSize())))) {
            while (c.moveToNext()) {
                out.add(readMessage(c));
            }
        }
        if (older) {
            Collections.reverse(out);
        }
        return out;
    }

    private static String[] appendTo(List<String> params, String last) {
        List<String> all = new ArrayList<>(params);
        all.add(last);
        return all.toArray(new String[0]);
    }

    private static PhotonIMMessage readMessage(Cursor c) {
        PhotonIMMessage m = new PhotonIMMessage();
        m.chatType = c.getInt(c.getColumnIndexOrThrow("chat_type"));
        m.chatWith = c.getString(c.getColumnIndexOrThrow("chat_with"));
        m.id = c.getString(c.getColumnIndexOrThrow("msg_id"));
        m.from = c.getString(c.getColumnIndexOrThrow("fr"));
        m.to = c.getString(c.getColumnIndexOrThrow("to_id"));
        m.time = c.getLong(c.getColumnIndexOrThrow("time"));
        m.messageType = c.getInt(c.getColumnIndexOrThrow("msg_type"));
        m.status = c.getInt(c.getColumnIndexOrThrow("status"));
        m.atType = c.getInt(c.getColumnIndexOrThrow("at_type"));
        try {
            JSONArray at = new JSONArray(c.getString(c.getColumnIndexOrThrow("at_list")));
            for (int i = 0; i < at.length(); i++) {
                m.msgAtList.add(at.getString(i));
            }
        } catch (JSONException | NullPointerException ignored) {
        }
        if (m.messageType == PhotonIMMessage.TEXT) {
            PhotonIMTextBody body = new PhotonIMTextBody();
            String content = c.getString(c.getColumnIndexOrThrow("content"));
            body.content = content == null ? "" : content;
            m.body = body;
        } else {
            PhotonIMCustomBody body = new PhotonIMCustomBody();
            body.arg1 = c.getInt(c.getColumnIndexOrThrow("arg1"));
            body.arg2 = c.getInt(c.getColumnIndexOrThrow("arg2"));
            byte[] data = c.getBlob(c.getColumnIndexOrThrow("data"));
            body.data = data == null ? new byte[0] : data;
            body.size = body.data.length;
            m.body = body;
        }
        m.extra = fromJson(c.getString(c.getColumnIndexOrThrow("extra")));
        return m;
    }

    // ---- sessions ----

    private static boolean findSessionRow(SQLiteDatabase db, int chatType, String chatWith) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM session WHERE chat_type = ? AND chat_with = ?", args(chatType, chatWith))) {
            return c.moveToFirst();
        }
    }

    public SessionCross findSession(int chatType, String chatWith) {
        try (Cursor c = db().rawQuery("SELECT * FROM session WHERE chat_type = ? AND chat_with = ?", args(chatType, chatWith))) {
            return c.moveToFirst() ? readSession(c) : null;
        }
    }

    /**
     * Sessions, the most recently active first: pageSize of them after the session whose chatWith
     * is anchor (from the start for an empty anchor).
     */
    public List<SessionCross> findSessionListPage(String anchor, int pageSize) {
        SQLiteDatabase db = db();
        List<SessionCross> out = new ArrayList<>();
        String sql = "SELECT * FROM session ORDER BY last_time DESC, chat_with ASC";
        try (Cursor c = db.rawQuery(sql, null)) {
            boolean taking = TextUtils.isEmpty(anchor);
            while (c.moveToNext() && out.size() < pageSize) {
                if (!taking) {
                    taking = TextUtils.equals(anchor, c.getString(c.getColumnIndexOrThrow("chat_with")));
                    continue;
                }
                out.add(readSession(c));
            }
        }
        return out;
    }

    public int getSessionUnreadCount(int chatType, String chatWith) {
        try (Cursor c = db().rawQuery("SELECT unread FROM session WHERE chat_type = ? AND chat_with = ?", args(chatType, chatWith))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The unread count over all sessions. */
    public int getTotalUnreadCount() {
        try (Cursor c = db().rawQuery("SELECT SUM(unread) FROM session", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public void clearUnreadCount(int chatType, String chatWith) {
        ContentValues v = new ContentValues();
        v.put("unread", 0);
        db().update("session", v, "chat_type = ? AND chat_with = ?", args(chatType, chatWith));
        notifySession(SESSION_UPDATE, chatWith);
    }

    /** Deletes the session; with clearMessage its messages go too. */
    public void deleteSession(int chatType, String chatWith, boolean clearMessage) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete("session", "chat_type = ? AND chat_with = ?", args(chatType, chatWith));
            if (clearMessage) {
                db.delete("message", "chat_type = ? AND chat_with = ?", args(chatType, chatWith));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifySession(SESSION_DELETE, chatWith);
    }

    /** The session's extras (the app keeps its draft under "tietie.draft"), or null for no session. */
    public Map<String, String> getSessionExtra(int chatType, String chatWith) {
        try (Cursor c = db().rawQuery("SELECT extra FROM session WHERE chat_type = ? AND chat_with = ?", args(chatType, chatWith))) {
            return c.moveToFirst() ? fromJson(c.getString(0)) : null;
        }
    }

    /** Replaces the session's extras, creating the session if there is none. */
    public void updateSessionExtra(int chatType, String chatWith, Map<String, String> extra) {
        SQLiteDatabase db = db();
        boolean created = false;
        db.beginTransaction();
        try {
            if (!findSessionRow(db, chatType, chatWith)) {
                created = touchSession(db, chatType, chatWith);
            }
            ContentValues v = new ContentValues();
            v.put("extra", toJson(extra));
            db.update("session", v, "chat_type = ? AND chat_with = ?", args(chatType, chatWith));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifySession(created ? SESSION_ADD : SESSION_UPDATE, chatWith);
    }

    private SessionCross readSession(Cursor c) {
        int chatType = c.getInt(c.getColumnIndexOrThrow("chat_type"));
        String chatWith = c.getString(c.getColumnIndexOrThrow("chat_with"));
        String lastId = c.getString(c.getColumnIndexOrThrow("last_msg_id"));
        String extra = c.getString(c.getColumnIndexOrThrow("extra"));
        PhotonIMMessage last = TextUtils.isEmpty(lastId) ? null : findMessage(chatType, chatWith, lastId);
        Map<String, String> extras = fromJson(extra);
        String content = "";
        int arg1 = 0;
        int arg2 = 0;
        if (last != null && last.body instanceof PhotonIMTextBody) {
            content = ((PhotonIMTextBody) last.body).content;
        } else if (last != null && last.body instanceof PhotonIMCustomBody) {
            arg1 = ((PhotonIMCustomBody) last.body).arg1;
            arg2 = ((PhotonIMCustomBody) last.body).arg2;
        }
        return new SessionCross(chatWith, ChatTypeCross.fromValue(chatType), false, false,
                c.getInt(c.getColumnIndexOrThrow("unread")),
                last == null ? null : MessageTypeCross.fromValue(last.messageType),
                last == null ? "" : last.id, last == null ? "" : last.from, last == null ? "" : last.to, content,
                c.getLong(c.getColumnIndexOrThrow("last_time")),
                last == null ? null : MessageStatusCross.fromValue(last.status),
                extra == null ? "" : extra, c.getLong(c.getColumnIndexOrThrow("last_time")),
                extras.containsKey("tietie.draft") ? extras.get("tietie.draft") : "", arg1, arg2, 0, 0,
                last == null ? AtTypeCross.NONE : AtTypeCross.fromValue(last.atType),
                c.getLong(c.getColumnIndexOrThrow("create_time")), last, 0);
    }

    private int sessionCount() {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM session", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private void notifySession(int changeType, String chatWith) {
        if (observers.isEmpty()) {
            return;
        }
        int count = sessionCount();
        for (SessionDataChangeObserver observer : observers) {
            try {
                observer.onSessionChange(changeType, count, chatWith);
            } catch (RuntimeException e) {
                PhotonLog.logException(TAG, e);
            }
        }
    }

    // ---- extras as JSON ----

    private static String toJson(Map<String, String> map) {
        JSONObject o = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                try {
                    o.put(e.getKey(), e.getValue());
                } catch (JSONException ignored) {
                }
            }
        }
        return o.toString();
    }

    private static Map<String, String> fromJson(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, o.isNull(k) ? null : o.optString(k));
            }
        } catch (JSONException e) {
            PhotonLog.logException(TAG, e);
        }
        return map;
    }
}
