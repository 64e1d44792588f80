/*
 * File helpers for the crash SDK: whole-file UTF-8 write and read, the log directory under
 * Global.crashHomeDir, a move that falls back to copy and delete, and recursive deletion. Streams
 * are closed in finally blocks and I/O errors reach the caller, except in delete, which ignores
 * them.
 */
package com.mm.rifle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the SDK; texts are written and read as UTF-8.
 */
public class CrashUtil {

    private static final String LOG_DIR = "log";

    private CrashUtil() {
    }

    public static void writeStr(File file, String str) throws IOException {
        writeStr(file, str, false);
    }

    /**
     * Writes str to file, creating its parent directories; append keeps what the file holds.
     */
    public static void writeStr(File file, String str, boolean append) throws IOException {
        // A null str writes nothing and neither creates nor truncates the file.
        if (str == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if it fails, opening the stream below throws an
            // IOException.
            parent.mkdirs();
        }
        // With append false, an existing file is truncated before writing.
        OutputStream os = new FileOutputStream(file, append);
        try {
            os.write(str.getBytes(StandardCharsets.UTF_8));
            os.flush();
        } finally {
            os.close();
        }
    }

    public static String readStr(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            // The file is read fully into memory before decoding, so a multi-byte character split
            // across two buffer reads still decodes correctly.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            is.close();
        }
    }

    /**
     * The directory of the SDK log files (log_N.txt) under the crash home; made when missing,
     * since a crash report takes the whole directory with it.
     */
    public static File getLogDir() {
        File dir = new File(Global.crashHomeDir, LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Moves src to dest, copying and deleting when a plain rename fails (e.g. across file
     * systems).
     */
    public static void renameTo(File src, File dest) throws IOException {
        if (!src.exists()) {
            throw new IOException("file not found: " + src);
        }
        // renameTo reports failure by returning false rather than throwing, and that false is what
        // leads to the copy below.
        if (src.renameTo(dest)) {
            return;
        }
        InputStream is = new FileInputStream(src);
        try {
            OutputStream os = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
        // If src cannot be deleted, dest already holds a full copy and both files remain when this
        // is thrown.
        if (!src.delete()) {
            throw new IOException("can not delete " + src + " after copying it to " + dest);
        }
    }

    /**
     * Deletes a file or a directory with everything in it.
     */
    static void delete(File file) {
        // listFiles returns null for a plain file, so a file goes straight to its own delete.
        // Results are ignored, so anything that cannot be deleted stays without notice.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
