/*
 * Turns one IRifleHandler into a report directory named after its type, time and thread, under the
 * reports folder of crashHomeDir. handle fills the directory with stacks, logcat, basic info,
 * crash events and the SDK log. It then optionally posts the short form, zips the directory and
 * uploads the zip. A directory whose upload fails stays on disk. Its modified time is then before
 * the next run's start time, so uploadPendingReports sends it on that run. uploadReport is
 * synchronized, so handle and the pending-upload worker never zip at the same time.
 */
package com.mm.rifle;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.mm.rifle.log.CrashEventManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

/**
 * Writes one report (Java crash, native crash or reported exception) into its own directory
 * under the crash home, and uploads it: the short form at once when the handler asks for it, then
 * the zipped directory. Reports whose upload failed stay on disk and are sent on the next start.
 */
public class RifleHandler {

    /**
     * Sent in every basic info as the SDK version.
     */
    static final long SDK_VERSION_NUMBER = 1;
    private static final String REPORTS_DIR = "reports";
    private static final String BASIC_INFO_FILE = "basic.json";
    private static final String LOGCAT_FILE = "logcat.txt";
    private static final String EVENTS_FILE = "events.json";
    private static final String LOG_DIR = "log";
    private static final String ZIP_SUFFIX = ".zip";

    private static final RifleHandler INSTANCE = new RifleHandler();

    private RifleHandler() {
    }

    public static RifleHandler get() {
        return INSTANCE;
    }

    /**
     * Writes and uploads the report on the calling thread.
     */
    public void handle(IRifleHandler handler) {
        long crashTime = System.currentTimeMillis();
        // The type's enum name also names the report directory, so CrashType must map every value
        // a handler returns.
        CrashType type = CrashType.valueOf(handler.getType());
        CrashCallback callback = handler.getCrashCallback();
        if (callback != null) {
            try {
                // The callback runs before anything is written; a throwing callback is logged and
                // does not stop the report.
                callback.onCrashStart(type, handler.getThreadName());
            } catch (Throwable t) {
                CrashLog.printErrStackTrace(t);
            }
        }
        // The name joins the lower-cased type name, the crash millis and the thread id, e.g. a
        // thread id 12 at 1700000000000 gives a name ending _1700000000000_12.
        File reportDir = new File(getReportsDir(), type.name().toLowerCase() + "_" + crashTime + "_"
                + handler.getThreadId());
        // mkdirs also returns false when the directory exists, so a second report with the same
        // type, millisecond and thread id ends here.
        if (!reportDir.mkdirs()) {
            handler.handleError("can not make report directory " + reportDir);
            return;
        }
        // Each step has its own try, so a failed stack dump still leaves logcat, basic info and
        // the upload to run.
        try {
            handler.dumpStack(reportDir);
        } catch (DumpStackException e) {
            CrashLog.printErrStackTrace(e);
            handler.handleError("dump stack error: " + e.getMessage());
        }
        try {
            handler.dumpLogcat(new File(reportDir, LOGCAT_FILE));
        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
            handler.handleError("dump logcat error: " + t.getMessage());
        }
        BasicInfo basicInfo = collectBasicInfo(handler, type, crashTime);
        try {
            // The handler may change basic info before it is written, and the same object is later
            // sent in the short upload.
            handler.onBasicInfoCollect(basicInfo);
            CrashUtil.writeStr(new File(reportDir, BASIC_INFO_FILE), basicInfo.toString());
            CrashUtil.writeStr(new File(reportDir, EVENTS_FILE), CrashEventManager.getInstance().getEvents());
        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
            handler.handleError("write basic info error: " + t.getMessage());
        }
        // Copies the SDK's own log into a log subdirectory so it is zipped with the report.
        if (Global.logPrinter != null) {
            Global.logPrinter.saveLog2File(new File(reportDir, LOG_DIR));
        }
        // A failed or throwing short upload does not stop the zipped upload below.
        if (handler.shortUpload()) {
            try {
                if (!RifleApi.uploadShortReport(handler, basicInfo)) {
                    handler.handleError("short upload failed");
                }
            } catch (Throwable t) {
                CrashLog.printErrStackTrace(t);
            }
        }
        // Runs on the calling thread, so a crashing thread waits here until the upload ends.
        uploadReport(reportDir);
    }

    /**
     * Sends, on a worker thread, the reports an earlier run left on disk.
     */
    void uploadPendingReports() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A null list, when the reports folder does not exist yet, means nothing is
                // pending.
                File[] reports = getReportsDir().listFiles();
                if (reports == null) {
                    return;
                }
                for (File report : reports) {
                    if (report.isDirectory()) {
                        // reports of the current run are written and sent by handle()
                        if (report.lastModified() < Global.startTimeMillis) {
                            // A directory modified before this run started belongs to an earlier
                            // run.
                            uploadReport(report);
                        }
                    } else if (report.getName().endsWith(ZIP_SUFFIX)) {
                        // left from a run that stopped between zipping and deleting the directory
                        if (!new File(report.getParentFile(), report.getName()
                                .substring(0, report.getName().length() - ZIP_SUFFIX.length())).exists()) {
                            // A zip whose directory is already gone has been uploaded, so only the
                            // stale file is removed.
                            report.delete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Zips the report directory and uploads it; both are deleted once the server has it.
     */
    private synchronized void uploadReport(File reportDir) {
        // Returns at once when the directory was already uploaded and deleted, e.g. by the
        // pending-upload worker.
        if (!reportDir.isDirectory()) {
            return;
        }
        // The zip sits beside its directory with the same name plus .zip, which the pending scan
        // uses to find leftovers.
        File zip = new File(reportDir.getParentFile(), reportDir.getName() + ZIP_SUFFIX);
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
            // The stream is closed before upload so the zip's central directory is complete.
            try {
                ZipUtils.compress(reportDir, out, reportDir.getName(), true);
            } finally {
                out.close();
            }
            // The directory is deleted only after the server accepts the zip, so a failed upload
            // keeps the data for a retry.
            if (RifleApi.uploadReportFile(zip)) {
                CrashUtil.delete(reportDir);
            } else {
                CrashLog.e("upload report %s failed, kept for the next start", reportDir.getName());
            }
        } catch (IOException e) {
            CrashLog.printErrStackTrace(e);
        } finally {
            // The zip is always removed; a retry rebuilds it from the kept directory.
            zip.delete();
        }
    }

    private static File getReportsDir() {
        return new File(Global.crashHomeDir, REPORTS_DIR);
    }

    /**
     * Gathers device, app, user and page state at report time; each probe that can fail is guarded
     * so one missing value does not lose the rest.
     */
    private static BasicInfo collectBasicInfo(IRifleHandler handler, CrashType type, long crashTime) {
        BasicInfo info = new BasicInfo();
        Context context = Global.context;
        UserStrategy strategy = Global.strategy;
        info.setRifleType(handler.getType());
        info.setCrashType(type);
        info.setCrashTimeMillis(crashTime);
        info.setStartTimeMillis(Global.startTimeMillis);
        info.setThreadName(handler.getThreadName());
        info.setSDKVersionNumber(SDK_VERSION_NUMBER);
        info.setUserId(Global.userId);
        info.setAndroidId(Global.androidId);
        info.setUserAttributes(Global.userAttributes.getUserAttributes());
        info.setSystemVersionCode(Build.VERSION.SDK_INT);
        info.setSystemVersionName(Build.VERSION.RELEASE);
        info.setManufacturer(Build.MANUFACTURER);
        info.setModel(Build.MODEL);
        info.setRom(Build.DISPLAY);
        // Records the first supported ABI, the device's preferred one, or unknown when the list is
        // empty.
        info.setArchitecture(Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0
                ? Build.SUPPORTED_ABIS[0] : "unknown");
        info.setProcess(Global.curProcessName);
        PageManager pages = PageManager.getInstance();
        info.setCrashPage(pages.getCurrentPage());
        info.setSubCrashPage(pages.getCurrentSubPage());
        info.setAbsolutePageName(pages.getCurrentAbsolutePage());
        info.setForeground(pages.isForeground() ? 1 : 0);
        // Version values from the strategy win; only missing ones are read from PackageInfo, with
        // versionCode turned into text.
        String versionName = strategy == null ? null : strategy.getVersionName();
        String versionCode = strategy == null ? null : strategy.getVersionCode();
        if (context != null) {
            info.setPackageName(context.getPackageName());
            if (versionName == null || versionCode == null) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    if (versionName == null) {
                        versionName = packageInfo.versionName;
                    }
                    if (versionCode == null) {
                        versionCode = String.valueOf(packageInfo.versionCode);
                    }
                } catch (Throwable t) {
                    CrashLog.printErrStackTrace(t);
                }
            }
            // 1 means landscape; portrait and undefined orientation both give 0.
            info.setDeviceOrientation(context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
            info.setDeviceId(IMEIHelper.getIMEI(context));
            info.setRamLeft(getRamLeftMb(context));
            info.setDiskLeft(getFreeMb(context.getFilesDir()));
        }
        info.setVersionName(versionName);
        info.setVersionCode(versionCode);
        if (strategy != null) {
            info.setChannel(strategy.getChannel());
            info.setFilter(strategy.isBetaVersion() ? "beta" : "release");
        }
        // Needs no context, so it is set even when Global.context is null.
        info.setSDCardLeft(getFreeMb(Environment.getExternalStorageDirectory()));
        try {
            info.setRoot(RootUtils.isDeviceRooted());
        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
        }
        return info;
    }

    private static int getRamLeftMb(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // availMem is in bytes; dividing by 1048576 gives whole megabytes, e.g. 3221225472
            // bytes gives 3072, and -1 marks a failed read.
            return (int) (memoryInfo.availMem / (1024 * 1024));
        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
            return -1;
        }
    }

    private static int getFreeMb(File dir) {
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Available bytes to this app, in whole megabytes; -1 when the path cannot be read,
            // e.g. missing external storage.
            return (int) (statFs.getAvailableBytes() / (1024 * 1024));
        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
            return -1;
        }
    }
}
