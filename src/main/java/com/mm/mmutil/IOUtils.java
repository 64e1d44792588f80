/*
 * Closes a Closeable without letting a null or an IOException reach the caller; unchecked
 * exceptions from close() still propagate.
 */
package com.mm.mmutil;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /**
     * Closes the stream, ignoring null and any IOException from close().
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
