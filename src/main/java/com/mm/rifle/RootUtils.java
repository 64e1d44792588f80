/*
 * Judges whether the device appears rooted by combining several independent heuristics: build
 * tags, known su and superuser file locations, launching busybox or which, and writing to a path
 * under /data. Each check catches its own failures and reports false, so an error in one heuristic
 * never stops the others. Helpers run shell commands and read or write small files for these
 * checks.
 */
package com.mm.rifle;

import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

class RootUtils
{

    /**
     * True when Build.TAGS contains test-keys; a null tag string counts as not matching.
     */
    private static boolean checkDeviceDebuggable() {
        String buildTags = Build.TAGS;
        return (buildTags != null) && buildTags.contains("test-keys");
    }

    private static boolean checkSuperuserApk() {
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True when which prints a path for su.
     */
    private static boolean checkRootWhichSU() {
        String[] cmds = new String[]{"/system/xbin/which", "su"};
        ArrayList<String> result = executeCommand(cmds);
        return result != null && !result.isEmpty();
    }

    private static boolean checkRootPathSU() {
        String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/",
                "/vendor/bin/"};
        try {
            for (String path : paths) {
                File superSu = new File(path + "su");
                if (superSu.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True only when the file can be written and then read back with identical text; any exception
     * counts as false.
     */
    private static synchronized boolean checkAccessRootData() {
        try {
            writeFile("/data/su_test", "test_ok");
            String str = readFile("/data/su_test");
            if ("test_ok".equals(str)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reports true whenever the busybox command could be started, because executeCommand returns a
     * list, possibly empty, for any process it launched; the command's output is not inspected.
     */
    private static synchronized boolean checkBusybox() {
        try {
            String[] cmds = new String[]{"busybox", "df"};
            ArrayList<String> str = executeCommand(cmds);
            if (str != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Starts su, sends exit, and treats exit code 0 within 800 ms as granted access; a timeout or
     * any exception returns false.
     */
    private static synchronized boolean checkGetRootAuth() {
        DataOutputStream localDataOutputStream = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            localDataOutputStream = new DataOutputStream(process.getOutputStream());
            localDataOutputStream.writeBytes("exit\n");
            localDataOutputStream.flush();
            final int[] exitValue = {-1};
            final boolean[] waiting = {true};
            Process finalProcess = process;
            // API 26 and later offer a timed waitFor. Earlier versions wait on a background thread
            // and signal back through a shared lock instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (finalProcess.waitFor(800, TimeUnit.MILLISECONDS)) {
                    exitValue[0] = finalProcess.exitValue();
                } else {
                    return false;
                }
            } else {
                // The string literal is interned, so the worker thread and this thread synchronize
                // on the same object.
                String getRootLocker = "getRootLocker";
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            exitValue[0] = finalProcess.waitFor();
                            synchronized (getRootLocker) {
                                waiting[0] = false;
                                getRootLocker.notifyAll();
                            }
                        } catch (InterruptedException e) {
                            CrashLog.printErrStackTrace(e);
                        }
                    }
                });
                synchronized (getRootLocker) {
                    // The waiting flag covers the case where the worker finishes before this
                    // thread reaches wait, which would otherwise lose the notification and end in
                    // a timeout.
                    if (waiting[0]) {
                        getRootLocker.wait(800);
                        if (waiting[0]) {
                            return false;
                        }
                    }
                }
            }
            if (exitValue[0] == 0) {
                return true;
            }
            return false;
        } catch (Exception localException1) {
            return false;
        } finally {
            // Errors during cleanup are ignored so they cannot replace the result already chosen.
            try {
                if (localDataOutputStream != null) {
                    localDataOutputStream.close();
                }
                process.destroy();
            } catch (Exception e2) {
            }
        }
    }

    private static Boolean writeFile(String filePath, String message) {
        try {
            FileOutputStream fout = new FileOutputStream(filePath);
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the whole file in 1 KB chunks and decodes it with the platform default charset;
     * returns null if the file cannot be opened or read.
     */
    private static String readFile(String filePath) {
        File file = new File(filePath);
        try {
            InputStream instream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bops = new ByteArrayOutputStream();
            int n = 0;
            while ((n = instream.read(buffer)) > 0) {
                bops.write(buffer, 0, n);
            }
            return new String(bops.toByteArray());
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * Returns null only if the process cannot be started. Otherwise it returns the process's
     * standard output lines, and the list stays partial if reading fails midway.
     */
    private static ArrayList<String> executeCommand(String[] shellCmd) {
        Process process = null;
        BufferedReader successResult = null;
        ArrayList<String> result = null;
        try {
            process = Runtime.getRuntime().exec(shellCmd);
        } catch (Exception e) {
            return result;
        }
        new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String s;
            result = new ArrayList<>();
            while ((s = successResult.readLine()) != null) {
                result.add(s);
            }
        } catch (Exception e) {

        }
        return result;
    }

    //判断设备是否root
    public static boolean isDeviceRooted() {
        // Checks run left to right and stop at the first hit, so the process launches and file
        // writes later in the chain run only when earlier checks find nothing.
        return checkDeviceDebuggable() || checkSuperuserApk() || checkBusybox()
                || checkAccessRootData() || checkRootPathSU() || checkRootWhichSU();
    }


}
