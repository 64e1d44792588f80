/*
 * Stores SDK events as one JSON array string in the preferences. Every record call reads the whole
 * array, appends a time-stamped entry, trims it to the newest fifty and writes it back. Reads and
 * writes go through synchronized methods of the single Holder instance, so concurrent records in
 * this process do not overwrite each other's entries.
 */
package com.mm.rifle.log;

import com.mm.rifle.CrashLog;
import com.mm.rifle.RifleSharePreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a short history of SDK events (app entered, app left, native dump failed) in the
 * preferences, so that the report of a later crash can tell what happened before it.
 */
public class CrashEventManager {

    private static final int MAX_EVENTS = 50;

    private static final String EVENT_ENTER_APP = "enterApp";
    private static final String EVENT_EXIT_APP = "exitApp";
    private static final String EVENT_NATIVE_DUMP_ERROR = "nativeCrashStackDumpError";

    private CrashEventManager() {
    }

    private static class Holder {
        private static final CrashEventManager INSTANCE = new CrashEventManager();
    }

    public static CrashEventManager getInstance() {
        return Holder.INSTANCE;
    }

    public void onEnterApp() {
        record(EVENT_ENTER_APP, 0);
    }

    public void onExitApp() {
        record(EVENT_EXIT_APP, 0);
    }

    /**
     * fileLen: length of the minidump file, -1 if the path is not a file, -2 if it is missing.
     */
    public void onNativeCrashStackDumpError(long fileLen) {
        record(EVENT_NATIVE_DUMP_ERROR, fileLen);
    }

    /**
     * The recorded events as a JSON array text, oldest first; "[]" when there are none.
     */
    public synchronized String getEvents() {
        return load().toString();
    }

    private synchronized void record(String name, long value) {
        try {
            JSONArray events = load();
            JSONObject event = new JSONObject();
            event.put("event", name);
            event.put("value", value);
            // The time is wall-clock milliseconds, taken when the event is recorded.
            event.put("time", System.currentTimeMillis());
            events.put(event);
            JSONArray kept = new JSONArray();
            // Keeps only the last MAX_EVENTS entries. With 51 entries after the append, copying
            // starts at index 1 and the oldest is dropped; below 50 entries, Math.max keeps the
            // start at 0.
            for (int i = Math.max(0, events.length() - MAX_EVENTS); i < events.length(); i++) {
                kept.put(events.get(i));
            }
            RifleSharePreference.saveEvent(kept.toString());
        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
        }
    }

    private JSONArray load() {
        String saved = RifleSharePreference.getEvent();
        // A missing or unparsable saved value yields an empty array, so the next record starts a
        // fresh history that replaces the unreadable text.
        if (saved != null) {
            try {
                return new JSONArray(saved);
            } catch (JSONException e) {
                CrashLog.printErrStackTrace(e);
            }
        }
        return new JSONArray();
    }
}
