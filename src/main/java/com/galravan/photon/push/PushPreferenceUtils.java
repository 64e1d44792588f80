/*
 * Persists the push referee's state in the private "photon_push" SharedPreferences: the last
 * download time and the download interval as longs, the referee version as an int, a JSON array of
 * IPs per host, and a JSON array of "host:port" access points. Writes use apply(), so they reach
 * memory at once and disk later. Reads parse the stored JSON back and log a corrupt value rather
 * than throw. AppContext must hold the context before any call, since every method fetches the
 * preferences through it.
 */
package com.galravan.photon.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.galravan.mdlog.MDLog;
import com.mm.mmutil.app.AppContext;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * What the push referee keeps across runs, in the "photon_push" preferences: when the referee was
 * last downloaded and how often to download it, its version, the IPs known for each host and the
 * push access points ("host:port").
 */
class PushPreferenceUtils {

    private static final String NAME = "photon_push";
    private static final String KEY_LAST_UPDATE = "referee_last_update_time";
    private static final String KEY_UPDATE_INTERVAL = "referee_update_interval";
    private static final String KEY_VERSION = "referee_version";
    /**
     * This is only a prefix: each host gets its own key, so the IPs of host h live under
     * "http_dns_" followed by h.
     */
    private static final String KEY_HTTP_DNS = "http_dns_";
    private static final String KEY_AP_LIST = "ap_list";

    private PushPreferenceUtils() {
    }

    /**
     * The preferences are looked up on every call rather than cached; Android keeps one
     * SharedPreferences instance per name within a process.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    static long getRefereeLastUpdateTime(long defaultValue) {
        return prefs().getLong(KEY_LAST_UPDATE, defaultValue);
    }

    static void saveRefereeLastUpdateTime(long time) {
        prefs().edit().putLong(KEY_LAST_UPDATE, time).apply();
    }

    static long getRefereeUpdateInterval(long defaultValue) {
        return prefs().getLong(KEY_UPDATE_INTERVAL, defaultValue);
    }

    static void saveRefereeUpdateInterval(long interval) {
        prefs().edit().putLong(KEY_UPDATE_INTERVAL, interval).apply();
    }

    static void saveRefereeVersion(int version) {
        prefs().edit().putInt(KEY_VERSION, version).apply();
    }

    static void saveHttpDnsIp(String host, List<String> ips) {
        prefs().edit().putString(KEY_HTTP_DNS + host, new JSONArray(ips).toString()).apply();
    }

    /**
     * The stored list for the host, in its stored order; empty when none is stored.
     */
    static List<String> getHttpDnsIp(String host) {
        // A host that was never saved gives an empty list, never null. On corrupt JSON, the IPs
        // read before the failure are kept and returned.
        List<String> ips = new ArrayList<>();
        String stored = prefs().getString(KEY_HTTP_DNS + host, null);
        if (stored != null) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    ips.add(array.getString(i));
                }
            } catch (Exception e) {
                MDLog.printErrStackTrace("MoPush-REFEREE", e);
            }
        }
        return ips;
    }

    static void saveApList(List<Address> addresses) {
        JSONArray array = new JSONArray();
        for (Address address : addresses) {
            array.put(address.toString());
        }
        prefs().edit().putString(KEY_AP_LIST, array.toString()).apply();
    }

    static List<Address> getApList() {
        List<Address> addresses = new ArrayList<>();
        String stored = prefs().getString(KEY_AP_LIST, null);
        if (stored != null) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    Address address = new Address(array.getString(i));
                    // Strings that Address parses without a host are dropped, so the returned list
                    // holds only entries with a host.
                    if (address.host != null) {
                        addresses.add(address);
                    }
                }
            } catch (Exception e) {
                MDLog.printErrStackTrace("MoPush-REFEREE", e);
            }
        }
        return addresses;
    }

    static void removeApList() {
        // After this, getApList returns an empty list until saveApList is called again.
        prefs().edit().remove(KEY_AP_LIST).apply();
    }
}
