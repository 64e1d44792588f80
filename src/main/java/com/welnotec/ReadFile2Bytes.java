/*
 * Reads a whole file into an array sized from its length up front, giving null for a null path, a
 * non-file or an I/O error.
 */
package com.welnotec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a model file whole. */
public class ReadFile2Bytes {
    /** The file's bytes, or null when it cannot be read. */
    public static byte[] StringPath2Bytes(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            // One read may return fewer bytes than asked, so it repeats: a 10-byte file read as 6
            // then 4 moves off from 0 to 6 to 10 and stops.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        } finally {
            // Closing runs on every path, and a close error is swallowed so it cannot replace the
            // result already chosen.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
