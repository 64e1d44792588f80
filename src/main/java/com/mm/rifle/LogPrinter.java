/*
 * Buffers log entries in memory and writes them out as numbered text files in the log directory.
 * log adds an entry under a lock and schedules an asynchronous flush whenever the buffer size
 * reaches a multiple of 100. flush drains the buffer into one formatted string and writes it to a
 * new file, deleting the lowest-numbered file once five exist. Flushes and the directory rename
 * are serialized on a monitor separate from the buffer lock.
 */
package com.mm.rifle;

import android.os.Process;
import android.text.TextUtils;

import com.mm.rifle.log.LogInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class LogPrinter {
    private List<LogInfo> logInfoList = new LinkedList<>();
    private static final int MAX_RAM_CACHE_COUNT = 100;
    private static final int MAX_LENGTH_ONE_LOG = 2 * 1024;
    private static final String FILE_NAME_LOG_SUFFIX = ".txt";
    private static final String FILE_NAME_LOG_PREFIX = "log_";
    private static final int MAX_FILE_COUNT = 5;
    private static final String SPLIT_CHAR = "|";
    private static final int PID = Process.myPid();
    private Lock lock = new ReentrantLock();
    /**
     * Sequence number put at the start of each line; it keeps growing across flushes for the life
     * of this instance.
     */
    private long count = 0;
    private final Object mSaveLocker = "saveLocker";

    private String popString() {
        ArrayList<LogInfo> newLogInfoList;
        try {
            lock.lock();
            // Copies and clears under the lock, so the formatting below does not block callers of
            // log.
            newLogInfoList = new ArrayList<>(logInfoList);
            logInfoList.clear();
        } finally {
            lock.unlock();
        }
        StringBuilder sb = new StringBuilder();
        for (LogInfo logInfo : newLogInfoList) {
            String content = logInfo.getLog();
            byte[] logBytes = content.getBytes(StandardCharsets.UTF_8);
            // Longer entries are cut to the first 2048 UTF-8 bytes before newlines are escaped.
            if (logBytes.length > MAX_LENGTH_ONE_LOG) {
                CrashLog.i("log split");
                content = new String(logBytes, 0, MAX_LENGTH_ONE_LOG);
            }
            content = content.replaceAll("\n", "\\\\n");
            // Example: the sixth line flushed so far, with time 1234, level E, pid 321 and content
            // " a", newline, "b " becomes 5|1234|E|321|a\nb, where \n is the two characters
            // backslash and n, so each entry stays on one line.
            sb.append(count).append(SPLIT_CHAR).append(logInfo.getTime()).append(SPLIT_CHAR)
                    .append(logInfo.getLevel()).append(SPLIT_CHAR).append(PID).append(SPLIT_CHAR)
                    .append(content.trim()).append("\n");
            count++;
        }
        return sb.toString();
    }

    public void flush() {
        CrashLog.i("saveLog2FileSync, count: %d", count);
        synchronized (mSaveLocker) {
            saveLog2File(MAX_FILE_COUNT, popString());
        }
    }

    public class AsyncSaveLogRunnable implements Runnable {

        private AsyncSaveLogRunnable() {
        }

        @Override
        public void run() {
            flush();
        }
    }

    public void log(String level, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            lock.lock();
            logInfoList.add(new LogInfo(content, level, System.currentTimeMillis()));
            // Fires when the size is exactly 100, 200 and so on; entries in between wait for the
            // next flush.
            if (logInfoList.size() % MAX_RAM_CACHE_COUNT == 0) {
                ThreadUtils.execute(new AsyncSaveLogRunnable());
            }
        } finally {
            lock.unlock();
        }
    }

    public void saveLog2File(File targetFile) {
        synchronized (mSaveLocker) {
            // The nested lock on mSaveLocker is allowed because Java monitors are reentrant;
            // pending entries are written before the directory is renamed.
            flush();
            CrashLog.i("saveLog2File");
            CrashUtil.getLogDir().renameTo(targetFile);
        }
    }

    /**
     * 将日志写入新编号的日志文件，文件数达到上限时删除编号最小的文件
     */
    public static void saveLog2File(int maxFileCount, final String log) {
        // Nothing is written for null or blank text, so no file is created and none is deleted.
        if (log == null || "".equals(log.trim())) {
            return;
        }
        File file = CrashUtil.getLogDir();
        File[] logs = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name == null) {
                    return false;
                }
                // Accepts names with log_ and .txt around a parsable integer, such as log_12.txt.
                int startIndex = name.indexOf(FILE_NAME_LOG_PREFIX);
                int endIndex = name.indexOf(FILE_NAME_LOG_SUFFIX);
                if (startIndex == -1 || endIndex == -1) {
                    return false;
                } else {
                    try {
                        Integer.parseInt(name.substring(startIndex + FILE_NAME_LOG_PREFIX.length(), endIndex));
                        return true;
                    } catch (Exception e) {
                        CrashLog.printErrStackTrace(e);
                        return false;
                    }
                }
            }
        });
        File lastLog = null;
        int lastLogPos = -1;
        int fileCount = 0;
        int newIndex = 1;
        if (logs != null && logs.length != 0) {
            fileCount = logs.length;
            int maxLogPos = 0;
            for (File fileName : logs) {
                String ss = fileName.getName();
                int lastIndex = ss.lastIndexOf("_") + 1;
                int lastDotIndex = ss.lastIndexOf(".");
                String indexStr = ss.substring(lastIndex, lastDotIndex);
                try {
                    int cur = Integer.parseInt(indexStr);
                    maxLogPos = Math.max(maxLogPos, cur);
                    // Keeps the lowest index as the deletion candidate and the highest to choose
                    // the next name; with no matching files the new file is log_1.txt.
                    if (lastLog == null || cur < lastLogPos) {
                        lastLog = fileName;
                        lastLogPos = cur;
                    }
                } catch (Exception e) {
                    CrashLog.printErrStackTrace(e);
                }
            }
            newIndex = maxLogPos + 1;
        }
        File log0 = new File(file, FILE_NAME_LOG_PREFIX +
                newIndex + FILE_NAME_LOG_SUFFIX);
        try {
            CrashUtil.writeStr(log0, log, true);
        } catch (IOException e) {
            CrashLog.printErrStackTrace(e);
        }
        // 删除编号最小的文件
        if (lastLog != null && fileCount >= maxFileCount) {
            // fileCount is taken before the write, so with log_3 to log_7 present and a limit of
            // 5, log_8 is written and log_3 is deleted, leaving five files.
            lastLog.delete();
        }
    }

}
