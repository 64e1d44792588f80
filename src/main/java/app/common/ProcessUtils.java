/*
 * Finds the current process's name and whether it is the app's main process, meaning its name
 * equals the package name. Results are cached in static fields so the lookup normally runs once
 * per process. getProcessName tries Application.getProcessName on Android P and later. Otherwise
 * it tries /proc/<pid>/cmdline, then ActivityManager's running processes. isMainProcess compares
 * that result with the package name.
 */
package app.common;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 判断是否处于UI进程
 *
 */
public final class ProcessUtils {

    public static volatile String processName;
    public static AtomicBoolean mainProcessFlag;
    public static volatile String packageName;

    public static String getProcessName(Context context) {
        // An empty result is never cached, so a failed lookup is retried on the next call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        int pid = Process.myPid();
        if (context == null || pid <= 0) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On P and later this is the only source; the fallbacks below are skipped.
            processName = Application.getProcessName();
            return processName;
        } else {
            // At most 128 bytes are read, so a longer name is cut at 128 characters.
            byte[] pidCmdline = new byte[128];
            try (FileInputStream cmdlineFileInputStream =
                         new FileInputStream("/proc/" + pid + "/cmdline")) {
                int size = cmdlineFileInputStream.read(pidCmdline);
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        byte c = pidCmdline[i];
                        // Bytes are signed, so any non-ASCII byte is negative, and masking it
                        // gives a value above 256. Either test ends the name there, as does the
                        // zero byte that terminates the name in cmdline.
                        if ((c & 0xffff) > 256 || c <= 0) {
                            size = i;
                            break;
                        }
                    }
                    // Decoded with the platform default charset from the bytes kept above.
                    processName = new String(pidCmdline, 0, size);
                    return processName;
                }
            } catch (Exception ignored) {
            }

            // Reached when cmdline cannot be read or is empty; the running process list is
            // searched for this pid.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                RunningAppProcessInfo processInfo = null;
                List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    try {
                        for (RunningAppProcessInfo info : processes) {
                            if (info.pid == pid) {
                                processInfo = info;
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    if (processInfo != null && !TextUtils.isEmpty(processInfo.processName)) {
                        processName = processInfo.processName;
                        return processName;
                    }
                }
            }
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        // The flag is set only once both names are known, and is then reused.
        if (mainProcessFlag != null) {
            return mainProcessFlag.get();
        }
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        String processName = getProcessName(context);
        if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(packageName)) {
            mainProcessFlag = new AtomicBoolean(processName.equals(packageName));
            return mainProcessFlag.get();
        }
        // When either name cannot be found, the process counts as main and nothing is cached, so
        // the next call tries again.
        return true;
    }
}
