/*
 * Holds process-wide IM session state in a lazily created singleton. The state covers user id,
 * token and app type, the env value that picks the API and server-list implementations, pending
 * command callbacks keyed by command id, and a listener that supplies hosts and the app version.
 * Static methods reach the one instance through getInstance, and the methods that change the
 * callback map are synchronized on the class. A separate bounded queue of recent message ids lets
 * markMessageSeen detect duplicates.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.util.PhotonLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImSessionState {

    /**
     * Static rather than per instance; markMessageSeen keeps it at about 100 ids.
     */
    private static ConcurrentLinkedQueue<String> msgIdQueue = new ConcurrentLinkedQueue<>();

    private static volatile ImSessionState instance;

    private volatile String token = "";
    private volatile String userId = "";
    private volatile int appType;
    private volatile int env = 0;

    /**
     * Typed as HashMap but holds a LinkedHashMap, so iteration follows insertion order; clone
     * gives a LinkedHashMap shallow copy.
     */
    private volatile HashMap<String, CallbackEntry> callbacks = new LinkedHashMap<>();


    private PhotonIMClient.PhotonIMCommonListener listener;

    private ImSessionState() {
    }


    public static synchronized int getEnv() {
        return getInstance().env;
    }

    public static synchronized void setEnv(int env) {
        getInstance().env = env;
    }

    /**
     * Iterates a clone so that removals from the live map do not disturb the loop. Entries must
     * match both type and chatId, and each is removed by its commandId field rather than by its
     * map key.
     */
    public static synchronized void removeCallbacksByType(int type, String chatId) {
        Map<String, CallbackEntry> tmp = (HashMap<String, CallbackEntry>) getInstance().callbacks.clone();
        for (Map.Entry<String, CallbackEntry> kv : tmp.entrySet()) {
            CallbackEntry entry = kv.getValue();
            if (entry.type == type && chatId.equals(entry.chatId)) {
                getInstance().callbacks.remove(entry.commandId);
            }
        }
    }

    public static void setListener(PhotonIMClient.PhotonIMCommonListener listener) {
        getInstance().listener = listener;
    }

    public static synchronized void removeCallback(String commandID) {
        getInstance().callbacks.remove(commandID);
    }

    public static synchronized void addCallback(String commandID, CallbackEntry entry) {
        getInstance().callbacks.put(commandID, entry);
    }

    public static void setUserInfo(String userId, String token, int appType) {
        getInstance().userId = userId;
        getInstance().token = token;
        getInstance().appType = appType;
    }


    public static synchronized void removeCallbacks(List<String> keys) {
        if (keys != null && !keys.isEmpty()) {
            Iterator<String> i = keys.iterator();
            while (i.hasNext()) {
                String s = i.next();
                getInstance().callbacks.remove(s);
            }
        }
    }

    public static String getUserId() {
        return getInstance().userId;
    }

    /**
     * Returns true if the id is already held. Otherwise it drops the oldest id once 100 are
     * stored, adds the new one and returns false; for example, the 101st distinct id evicts the
     * first. Null or empty ids are never stored, so they always return false.
     */
    public static synchronized boolean markMessageSeen(String messageId) {
        PhotonLog.logInfo("PIM_INFO", "cacheMessageQueue.size = " + msgIdQueue.size());
        if (msgIdQueue.contains(messageId)) {
            PhotonLog.logInfo("PIM_INFO", "cacheMessageQueue contains msgId");
            return true;
        } else {
            if (!msgIdQueue.isEmpty() && msgIdQueue.size() >= 100) {
                msgIdQueue.poll();
                PhotonLog.logInfo("PIM_INFO", "cacheMessageQueue remove the head of queue");
            }
            if (!TextUtils.isEmpty(messageId)) {
                PhotonLog.logInfo("PIM_INFO", "cacheMessageQueue add the tail of queue");
                msgIdQueue.offer(messageId);
            }
            return false;
        }
    }

    public static String getToken() {
        return getInstance().token;
    }

    public static int getAppType() {
        return getInstance().appType;
    }

    public static synchronized void clearCallbacks() {
        getInstance().callbacks.clear();
    }


    /**
     * Returns a shallow copy so callers can iterate while the live map changes; getCallbacks below
     * hands out the live map itself.
     */
    public static synchronized Map<String, CallbackEntry> copyCallbacks() {
        return (HashMap<String, CallbackEntry>) getInstance().callbacks.clone();
    }

    public static boolean hasNoCallbacks() {
        return getInstance().callbacks.isEmpty();
    }

    public static synchronized Map<String, CallbackEntry> getCallbacks() {
        return getInstance().callbacks;
    }

    /**
     * Returns the listener's value, or an empty string when no listener is set.
     * ServerPoolBase.getAddress uses a non-empty result in place of its address list.
     */
    public static String getConnectHost() {
        PhotonIMClient.PhotonIMCommonListener listener = getInstance().listener;
        if (null != listener) {
            return listener.onConnectHost();
        }
        return "";
    }

    public static String getAppVersion() {
        PhotonIMClient.PhotonIMCommonListener listener = getInstance().listener;
        if (null != listener) {
            return listener.onAppVersion();
        }
        return "";
    }

    public static String getHttpReqHost() {
        PhotonIMClient.PhotonIMCommonListener listener = getInstance().listener;
        if (null != listener) {
            return listener.onHttpReqHost();
        }
        return "";
    }


    /**
     * Double-checked locking; the volatile instance field lets other threads see a fully built
     * object.
     */
    private static ImSessionState getInstance() {
        if (null == instance) {
            synchronized (ImSessionState.class) {
                if (null == instance) {
                    instance = new ImSessionState();
                }
            }
        }
        return instance;
    }

}
