/*
 * Keeps all state in static fields guarded by the class lock, and every entry point is
 * synchronized, so lines from any thread reach a key's file whole and in order. nativeOpen must
 * run for a key before the other calls act on it; until then they return silently. Each line opens
 * the file in append mode instead of holding it open, so a file removed between writes is noticed
 * and replaced.
 */
package com.galravan.mmfile;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The log-file writer behind MMFileHelper, written in Java in place of the native library: each
 * business key appends lines to its current file in its config's directory. A line is the tags
 * joined by '|', a tab, then the content. A new file starts with the key's common information,
 * if any; a forced upload closes the current file (the reporters upload closed and open files
 * alike and delete what the server took), so the next write starts a new one.
 */
class MMFile {

    /**
     * Per-key state: the config the key was opened with, the file lines currently go to, and the
     * formatted head line for new files.
     */
    private static final class Target {
        final MMFileConfig config;
        /**
         * Null until the first write, and again after a forced upload or a failed write; the next
         * write then starts a new file.
         */
        File current;
        String commonInfo;

        Target(MMFileConfig config) {
            this.config = config;
        }
    }

    /**
     * Keyed by business key; several keys may share one config and therefore one directory and
     * prefix.
     */
    private static final Map<String, Target> targets = new HashMap<>();
    private static boolean paused;
    /**
     * The time stamp in the last file name handed out, shared by all keys.
     */
    private static long lastFileTime;

    private MMFile() {
    }

    /**
     * Registers the keys with the config's directory and prefix; 0 on success, -1 when the config
     * has no directory or prefix or the directory cannot be made.
     */
    static synchronized int nativeOpen(MMFileConfig config, String[] businessKeys) {
        if (config == null || TextUtils.isEmpty(config.getLogDir()) || TextUtils.isEmpty(config.getFilePrefix())) {
            return -1;
        }
        File dir = new File(config.getLogDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -1;
        }
        for (String key : businessKeys) {
            // Opening a key again replaces its Target, dropping its common information and its
            // current file.
            targets.put(key, new Target(config));
        }
        return 0;
    }

    static synchronized void nativeWrite(String businessKey, String content, String... tags) {
        Target target = targets.get(businessKey);
        // While paused, or for a key never opened, the line is dropped rather than queued.
        if (paused || target == null) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (tags != null) {
            // With no tags the line starts with the tab; tags {"a","b"} and content "x" give
            // "a|b\tx\n".
            line.append(TextUtils.join("|", tags));
        }
        line.append('\t').append(content).append('\n');
        try {
            // A file a reporter deleted after uploading no longer exists, so the next line starts
            // a fresh file with the common information at its head.
            if (target.current == null || !target.current.exists()) {
                target.current = newFile(target.config);
                if (target.commonInfo != null) {
                    append(target.current, target.commonInfo);
                }
            }
            append(target.current, line.toString());
        } catch (IOException e) {
            // A write that fails is lost, as a log line may be.
            target.current = null;
        }
    }

    static synchronized void nativeForceUpload(String businessKey) {
        Target target = targets.get(businessKey);
        if (target != null) {
            target.current = null;
        }
    }

    static synchronized void nativeUpdateCommonInfo(String businessKey, String body, String[] tags) {
        Target target = targets.get(businessKey);
        if (target == null) {
            return;
        }
        // Takes effect only for files started after this call; the file already open keeps its old
        // head.
        target.commonInfo = TextUtils.join("|", tags) + '\t' + (body == null ? "" : body) + '\n';
    }

    static synchronized void nativePauseAllWrite(boolean stop) {
        paused = stop;
    }

    private static File newFile(MMFileConfig config) {
        // Names stay unique and ordered even for two files started in the same millisecond.
        long time = Math.max(System.currentTimeMillis(), lastFileTime + 1);
        lastFileTime = time;
        File dir = new File(config.getLogDir());
        // Recreates the directory if it was removed after nativeOpen; the result is not checked,
        // so a failure shows up as the IOException from append.
        dir.mkdirs();
        return new File(dir, config.getFilePrefix() + "_" + time + ".log");
    }

    private static void append(File file, String text) throws IOException {
        // Append mode with one stream per call, closed by try-with-resources, so nothing stays
        // open between writes.
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
