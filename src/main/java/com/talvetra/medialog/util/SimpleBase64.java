/*
 * Stateless static wrappers over android.util.Base64 that fix the flags, so callers pass only the
 * bytes.
 */
package com.talvetra.medialog.util;

import android.util.Base64;

/**
 * Base64 for the request encryption: encodes without line breaks, decodes with or without them.
 */
public class SimpleBase64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
