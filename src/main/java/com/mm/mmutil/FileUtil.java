/*
 * Provides recursive deletion and zip extraction on java.io files. Extraction closes each entry's
 * streams as it goes and closes the archive at the end; I/O failures are logged through
 * Log4Android and reported as false.
 */
package com.mm.mmutil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.mm.mmutil.log.Log4Android;

public class FileUtil {

    /**
     * Deletes the file, or the directory with everything under it.
     */
    public static boolean deleteDir(File dir) {
        // A null or missing path returns false without touching anything.
        if (dir == null || !dir.exists()) {
            return false;
        }
        // Children are deleted first because File.delete fails on a non-empty directory. Their
        // results are not checked, but any child left behind makes the final delete, and so the
        // return value, false.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * Extracts the zip at zipPath into destDir, creating it; false if the zip cannot be read or a
     * file cannot be written. Entries that would land outside destDir are skipped.
     */
    public static boolean unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            // The trailing separator makes the prefix test exact: with destDir "/data/out", an
            // entry resolving to "/data/out2/x" does not start with "/data/out/" and is skipped.
            String destPath = dest.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are made as each file needs them, because an archive need not
                // list its directory entries; an empty archive leaves destDir uncreated.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    IOUtils.closeQuietly(in);
                    IOUtils.closeQuietly(os);
                }
            }
            return true;
        } catch (IOException e) {
            Log4Android.getInstance().e(e);
            return false;
        } finally {
            IOUtils.closeQuietly(zipFile);
        }
    }
}
