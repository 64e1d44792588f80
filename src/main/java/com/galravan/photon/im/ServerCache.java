/*
 * Persists server lists, referee timing and trace settings in one private SharedPreferences file,
 * reached through the Context from UserAgent. While that Context is null, every reader returns its
 * default and every writer does nothing, so writes made then are lost silently. Address lists are
 * stored as a JSON array of each Address's toString and are rebuilt through the Address string
 * constructor, so those two must stay inverse. All writes use apply, which queues the disk write
 * and returns at once.
 */
package com.galravan.photon.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galravan.photon.im.util.UserAgent;
import com.galravan.photon.push.Address;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedList;
import java.util.List;

/**
 * What the IM SDK keeps across runs (SharedPreferences "photon_im_cache"): the access-point lists
 * of both pools, the referee timing and version, the referee host's IPs, and the trace-report
 * settings. The pools hand over their live list (setServers); saveServers writes that list as it
 * stands now.
 */
final class ServerCache {
    private static final String PREFS = "photon_im_cache";
    /**
     * These are references to the lists last handed over by the pools. saveServers and
     * saveHwServers serialize them again, while getServers and getHwServers read the stored copy
     * instead.
     */
    private static List<Address> servers;
    private static List<Address> hwServers;

    private ServerCache() {
    }

    private static SharedPreferences prefs() {
        Context context = UserAgent.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static long getLong(String key, long def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getLong(key, def);
    }

    private static void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    private static void putList(String key, List<Address> list) {
        SharedPreferences p = prefs();
        if (p == null) {
            return;
        }
        JSONArray array = new JSONArray();
        if (list != null) {
            // Iteration locks the list itself, so any code that changes the list must lock on it
            // too, or the loop may throw ConcurrentModificationException.
            synchronized (list) {
                for (Address a : list) {
                    // Each address becomes one JSON string entry.
                    array.put(a.toString());
                }
            }
        }
        // A null list is stored as an empty array, which getList reads back as an empty list.
        p.edit().putString(key, array.toString()).apply();
    }

    private static LinkedList<Address> getList(String key) {
        LinkedList<Address> out = new LinkedList<>();
        SharedPreferences p = prefs();
        String json = p == null ? null : p.getString(key, null);
        // A missing key, a null prefs object and an empty string all give an empty, mutable
        // LinkedList, never null.
        if (TextUtils.isEmpty(json)) {
            return out;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                Address a = new Address(array.getString(i));
                // An entry whose string did not yield a host is dropped, not kept as a broken
                // address.
                if (a.host != null) {
                    out.add(a);
                }
            }
        } catch (JSONException ignored) {
        }
        // If the JSON fails to parse, the result is empty. If a later entry fails, the entries
        // parsed before it are still returned.
        return out;
    }

    // ---- domestic pool ----

    static synchronized void setServers(List<Address> list) {
        // The method keeps a reference, not a copy, so later changes made by the pool are written
        // by the next saveServers.
        servers = list;
        putList("servers", list);
    }

    static synchronized LinkedList<Address> getServers() {
        // Each call parses a fresh list from storage, so changing the result touches neither the
        // stored list nor the live one.
        return getList("servers");
    }

    static synchronized void saveServers() {
        putList("servers", servers);
    }

    // ---- overseas pool ----

    static synchronized void setHwServers(List<Address> list) {
        hwServers = list;
        putList("hw_servers", list);
    }

    static synchronized LinkedList<Address> getHwServers() {
        return getList("hw_servers");
    }

    static synchronized void saveHwServers() {
        putList("hw_servers", hwServers);
    }

    // ---- referee ----

    /** 0 until a referee download succeeded: the first getAddress downloads at once. */
    static long getLastUpdateTime() {
        return getLong("referee_last_update", 0);
    }

    static void setLastUpdateTime(long time) {
        putLong("referee_last_update", time);
    }

    /** Milliseconds between referee downloads; a day until the referee says otherwise. */
    static long getUpdateInterval() {
        // 24 * 60 * 60 * 1000L is 86,400,000 ms, and the L keeps the product in long arithmetic.
        return getLong("referee_update_interval", 24 * 60 * 60 * 1000L);
    }

    static void setUpdateInterval(long interval) {
        putLong("referee_update_interval", interval);
    }

    static void setVersion(int version) {
        // The int is widened and kept as a long, so any reader of referee_version must use
        // getLong.
        putLong("referee_version", version);
    }

    static void setHostIps(String host, List<String> ips) {
        SharedPreferences p = prefs();
        if (p != null) {
            // Each host gets its own key, "ips_" plus the host, holding a JSON array of strings. A
            // later call for the same host replaces it.
            p.edit().putString("ips_" + host, new JSONArray(ips).toString()).apply();
        }
    }

    // ---- trace report ----

    static boolean isTraceReportEnabled() {
        SharedPreferences p = prefs();
        // Tracing is off when there is no context or no stored value.
        return p != null && p.getBoolean("trace_enable", false);
    }

    static void setTraceReportEnabled(boolean enabled) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean("trace_enable", enabled).apply();
        }
    }

    /** Seconds between trace uploads, or def when none was set. */
    static int getTraceReportInterval(int def) {
        // The value is kept as a long and narrowed back to int. def is widened to serve as the
        // default, so an unset key returns def unchanged.
        return (int) getLong("trace_interval", def);
    }

    static void setTraceReportInterval(int seconds) {
        putLong("trace_interval", seconds);
    }

    static long getLastTraceReportTime() {
        // Returns 0 when no report time has been stored.
        return getLong("trace_last_report", 0);
    }

    static void setLastTraceReportTime(long time) {
        putLong("trace_last_report", time);
    }
}
