/*
 * Holds a mutable host and port pair, built directly or parsed from a host:port string, compared
 * on both parts and printed back in the same form.
 */
package com.galravan.photon.push;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

public class Address {

    public String host;
    public int port;

    public Address() {
    }

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Splits on every colon and accepts exactly two parts: example.com:8080 gives host example.com
     * and port 8080, while a:b:c leaves host null and port 0; a non-numeric port is logged and
     * leaves port 0, with host already set.
     */
    public Address(final String address) {
        if (!TextUtils.isEmpty(address)) {
            String[] splits = address.split(":");
            if (splits.length == 2) {
                this.host = splits[0];
                try {
                    this.port = Integer.parseInt(splits[1]);
                } catch (Exception e) {
                    MDLog.printErrStackTrace("MoPush-IM", e);
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Address) {
            Address address = (Address) obj;
            // TextUtils.equals treats two null hosts as equal.
            return TextUtils.equals(host, address.host) && port == address.port;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // An unset address prints as null:0.
        return String.format("%s:%d", host, port);
    }

}
