/*
 * Writes a file or a directory tree into a caller-owned ZipOutputStream, streaming file contents
 * in fixed-size chunks. For a directory, compress calls itself on each child. In recursive mode a
 * child's entry name is the parent name plus a slash plus the child's name, which keeps the tree
 * shape; otherwise every file goes in under its bare name. Errors are logged through CrashLog, not
 * rethrown, and the stream is left open for the caller to finish.
 */
package com.mm.rifle;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩zip
 */
public class ZipUtils {

    /**
     * 缓冲区大小 2K
     */
    private static final int BUF_SIZE=1024*2;

    /**
     * 压缩文件
     * @param input file
     * @param output zip输出流
     * @param entryName 压缩包中的文件名
     * @param recursive whether File is a directory,
     *              true for recursive compress file mode and will create directory in zip file even if directory is empty,
     *              false for only compress file.
     */
    public static void compress(File input, ZipOutputStream output, String entryName, boolean recursive) {
        byte[] buf=new byte[BUF_SIZE];
        if (input.isFile()) {
            FileInputStream fis=null;
            try {
                String zipEntryName;
                // An empty or null entryName falls back to the file's own name, which covers a
                // top-level call for a plain file.
                if (TextUtils.isEmpty(entryName)) {
                    zipEntryName = input.getName();
                } else {
                    zipEntryName = entryName;
                }
                output.putNextEntry(new ZipEntry(zipEntryName));
                fis=new FileInputStream(input);
                int size;
                while ((size=fis.read(buf))!=-1) {
                    output.write(buf, 0, size);
                }
            } catch (IOException e) {
                CrashLog.printErrStackTrace(e);
            } finally {
                // closeEntry runs in finally so the entry is closed even when reading fails
                // partway.
                try {
                    if(fis!=null) {
                        fis.close();
                    }
                    output.closeEntry();
                } catch (IOException e) {
                    CrashLog.printErrStackTrace(e);
                }
            }

        } else {
            File[] list=input.listFiles();
            // listFiles returns null when the path is not a readable directory. Such a path, or an
            // empty directory, becomes an entry ending in a slash, but only in recursive mode;
            // entryName "logs" gives "logs/".
            if (list==null || list.length==0) {
                if (recursive) {
                    try {
                        output.putNextEntry(new ZipEntry(entryName + "/"));
                        output.closeEntry();
                    } catch (IOException e) {
                        CrashLog.printErrStackTrace(e);
                    }
                }
            } else {
                for (File file : list) {
                    if (recursive) {
                        compress(file, output, entryName + "/" + file.getName(), true);
                    } else {
                        compress(file, output, file.getName(), false);
                    }
                }
            }
        }
    }
}
