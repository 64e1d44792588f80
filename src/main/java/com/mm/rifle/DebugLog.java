/*
 * Keeps an in-memory list of debug messages for the life of the process and joins them into one
 * report under a fixed header.
 */
package com.mm.rifle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugLog {
    private static List<String> debugLogList = new ArrayList<>();

    public static synchronized String getDebugLog() {
        // Returns an empty string, not just the header, when nothing has been recorded.
        if (debugLogList.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        sb.append("=========================>DebugLog:\n");
        for (String s : debugLogList) {
            sb.append(s);
            sb.append("\n");
        }
        return sb.toString();
    }

    public static synchronized void printDebugLog(String log) {
        if (TextUtils.isEmpty(log)) return;
        debugLogList.add(log);
    }
}
