/*
 * Static helpers that format values for log records and read the device DNS.
 */
package com.talvetra.medialog;

import tv.danmaku.ijk.media.util.netspeedutil.NetWorkUtil;

/**
 * Helpers for the media log records.
 */
public class MediaLogsTools {

    /**
     * Joins the arguments inside parentheses, for example (1,2,3). A null array gives ().
     */
    public static String makeLogItem(Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                // StringBuilder.append writes a null element as the text null, so makeLogItem("a",
                // null, 3) gives (a,null,3). Calling it with no arguments gives ().
                sb.append(args[i]);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * The device's first DNS server, or null when it cannot be read.
     */
    public static String getLocalDNS() {
        return NetWorkUtil.getLocalDNS();
    }
}
