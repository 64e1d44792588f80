/*
 * Lists a directory's non-empty regular files whose names start with a prefix, sorted by
 * modification time, oldest first, and stops once max files are collected.
 */
package com.galravan.photon.im.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the log files waiting for upload.
 */
public final class LogFileUtil {
    private LogFileUtil() {
    }

    /** Up to max (all when max is negative) non-empty files in directory whose names start with
     *  prefix, oldest first. */
    public static List<File> getLogFiles(String directory, String prefix, int max) {
        List<File> out = new ArrayList<>();
        // A null directory, a path that is not a directory or a listing error all give a null
        // array, which yields an empty list.
        File[] files = directory == null ? null : new File(directory).listFiles();
        if (files == null) {
            return out;
        }
        // Ascending by lastModified. Arrays.sort on objects is stable, so files with equal times
        // keep the listing's order.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            // The limit is checked before each file, so max 0 returns an empty list and a negative
            // max collects every match.
            if (max >= 0 && out.size() >= max) {
                break;
            }
            if (f.isFile() && f.length() > 0 && f.getName().startsWith(prefix)) {
                out.add(f);
            }
        }
        return out;
    }
}
