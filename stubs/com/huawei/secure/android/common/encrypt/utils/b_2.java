/*
 * Stand-in for the log helper of Huawei's secure-encrypt library that the code reaches under its
 * obfuscated name com.huawei.secure.android.common.encrypt.utils.b_2 (served only by Huawei's own
 * repository): b(tag, message) writes an error line to the Android log.
 */
package com.huawei.secure.android.common.encrypt.utils;

import android.util.Log;

public final class b_2 {

    private b_2() {
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
