/*
 * Persists SDK state in one SharedPreferences file that is opened when the class loads, so
 * Global.context must be set before any method here is first used. Each getter reads one key with
 * a fixed default, and each saver writes one key with a synchronous commit(). Per-domain IP lists
 * are stored as JSON array strings under a key built from a prefix plus the domain name. Other
 * keys hold a local event string, update time, interval and version values, a symbol set and a
 * native-crash flag.
 */
package com.mm.rifle;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class RifleSharePreference
{
    private static final String REFEREE_CONFIG = "refereeConfig";

    private static final String KEY_EVENT_LOCAL = "event_local";
    private static final String REFEREE_LAST_UPDATE_TIME = "last_update_time";
    private static final String REFEREE_UPDATE_INTERVAL = "referee_update_interval";
    private static final String KEY_REFEREE_VERSION = "referee_version";
    private static final String KEY_UPLOAD_SYMBOLS = "upload_symbols";
    private static final String KEY_REFEREE_HTTP_IP = "referee_http_ip_";

    private static final String KEY_NATIVE_CRASH_HAPPEN = "native_crash_happen";

    private static SharedPreferences preferences = Global.context.getSharedPreferences(
            "pref_rifle_", Context.MODE_PRIVATE
                    | Context.MODE_MULTI_PROCESS);

    /**
     * A missing key falls back to "[]", which gives an empty list. If the stored text cannot be
     * parsed, the error is logged and any entries read before the failure are returned.
     */
    public static List<String> getHttpDnsIp(String domain) {
        String ipListStr = preferences.getString(KEY_REFEREE_HTTP_IP + domain,
                new JSONArray().toString());
        List<String> strings = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(ipListStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                strings.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            CrashLog.printErrStackTrace(e);
        }
        return strings;
    }

    /**
     * Entries are stored in list order; an empty list stores "[]", which reads back as an empty
     * list.
     */
    public static void saveHttpDnsIp(String domain, List<String> ipList) {
        JSONArray jsonArray = new JSONArray();
        for (String ip : ipList) {
            jsonArray.put(ip);
        }
        preferences.edit().putString(KEY_REFEREE_HTTP_IP + domain, jsonArray.toString()).commit();
    }

    public static String getEvent() {
        return preferences.getString(KEY_EVENT_LOCAL, null);
    }

    public static long getRefereeLastUpdateConfigTimeMillis() {
        return preferences.getLong(REFEREE_LAST_UPDATE_TIME, 0);
    }

    public static long getRefereeUpdateInterval(long defaultValue) {
        return preferences.getLong(REFEREE_UPDATE_INTERVAL, defaultValue);
    }

    public static int getRefereeVersion() {
        return preferences.getInt(KEY_REFEREE_VERSION, 0);
    }

    /**
     * Null until symbols have been saved at least once.
     */
    @Nullable
    public static Set<String> getUploadSymbols() {
        return preferences.getStringSet(KEY_UPLOAD_SYMBOLS, null);
    }

    public static boolean happenNativeCrash() {
        return preferences.getBoolean(KEY_NATIVE_CRASH_HAPPEN, false);
    }

    public static void nativeCrash() {
        preferences.edit().putBoolean(KEY_NATIVE_CRASH_HAPPEN, true).commit();
    }

    public static void saveEvent(String event) {
        preferences.edit().putString(KEY_EVENT_LOCAL, event).commit();
    }

    /**
     * Zero or negative times are ignored, leaving the previous value in place, or the default 0 if
     * none was ever saved.
     */
    public static void saveRefereeLastUpdataConfigTimeMillis(long time) {
        if (time <= 0) {
            return;
        }
        preferences.edit().putLong(REFEREE_LAST_UPDATE_TIME, time).commit();
    }

    public static void saveRefereeUpdateInterval(long interval) {
        preferences.edit().putLong(REFEREE_UPDATE_INTERVAL, interval).commit();
    }

    public static void saveRefereeVersion(int version) {
        preferences.edit().putInt(KEY_REFEREE_VERSION, version).commit();
    }

    public static void saveUploadSymbols(Set<String> symbols) {
        preferences.edit().putStringSet(KEY_UPLOAD_SYMBOLS, symbols).commit();
    }
}
