/*
 * Tells whether a host string is already an IP address, so requests to it need no name lookup.
 */
package com.galravan.photon.push.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Host checks for requests whose host the referee may swap for an IP.
 */
public class HttpsUtil {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * True when the host is already an address: a dotted IPv4 one or an IPv6 one (which alone
     * holds colons), so there is nothing to look up.
     */
    public static boolean isIPHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return IPV4.matcher(host).matches() || host.indexOf(':') >= 0;
    }
}
