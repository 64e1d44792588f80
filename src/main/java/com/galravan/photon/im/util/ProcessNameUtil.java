/*
 * Finds the name of the current process, first by matching its pid in the ActivityManager list of
 * running processes, then by reading /proc/<pid>/cmdline. It returns null for a null context and
 * an empty string when the pid is not positive or both lookups fail.
 */
package com.galravan.photon.im.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;

public final class ProcessNameUtil {

    /**
     * get process name
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        int pid = android.os.Process.myPid();
        // A non-positive pid returns an empty string, not null, so callers must handle both
        // results.
        if (pid <= 0)  return "";
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Any exception in this block, including one from a null process list, skips straight
            // to the /proc fallback.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            // fall back to reading /proc below
        }

        // can't get processName
        byte[] buffer = new byte[128];
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            // A single read of at most 128 bytes, so longer names come back cut to 128 bytes.
            int len = in.read(buffer);
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    // Java bytes are signed, so the first zero byte or non-ASCII byte ends the
                    // name; for example "com.app:push\0" yields "com.app:push".
                    if (buffer[i] > 128 || buffer[i] <= 0) {
                        len = i;
                        break;
                    }
                }
                return new String(buffer, 0, len);
            }
        } catch (Exception e) {
            PhotonLog.logException(UserAgent.class.getName(), e);
        } finally {
            // The stream is closed on every path, including after the early return inside the try.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
