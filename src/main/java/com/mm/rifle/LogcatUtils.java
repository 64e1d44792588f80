/*
 * Collects diagnostic snapshots for a crash report: a process memory summary from
 * Debug.MemoryInfo, a debug log, the /proc meminfo, status and limits files, this process's recent
 * main-buffer logcat lines, and a listing of its open file descriptors. dumpLogcat runs the
 * file-writing path on a worker thread and blocks the caller for at most two seconds. Each section
 * is appended to the destination file behind a "======>" header line and is also echoed through
 * CrashLog. A second path sends the same sections line by line to RifleLog instead of a file. I/O
 * failures inside a step are logged rather than thrown, so later steps still run.
 */
package com.mm.rifle;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 日志打印工具类
 */
class LogcatUtils {

    public static final boolean IS_RELEASE = true;

    /**
     * 追加文件内容.
     */
    private static void appendFile(String filePath,File dest){
        try{
            appendStr("======================>"+filePath+"\n"+ CrashUtil.readStr(new File(filePath)),dest);
        }catch (IOException te){
            CrashLog.printErrStackTrace(te);
        }
    }

    /**
     * 写到控制台
     * @param filePath  文件路径
     */
    private static void appendFileToLog(String filePath){
        try{
            appendStrToLog("======================>"+filePath+"\n"+ CrashUtil.readStr(new File(filePath)));
        }catch (IOException te){
            CrashLog.printErrStackTrace(te);
        }
    }

    /**
     * Echoes the text to CrashLog before the append-mode write, so the content still reaches the
     * log even when writing to dest fails.
     */
    private static void appendStr(String str, File dest){
        try{
            CrashLog.i(str);
            CrashUtil.writeStr(dest,str,true);
        }catch (IOException e) {
            CrashLog.printErrStackTrace(e);
        }
    }

    /**
     * 写到控制台
     */
    private static void appendStrToLog(String str){
        CrashLog.i(str);
        String [] arr=str.split("\n");
        if((arr!=null)){
            for (String s : arr) {
                RifleLog.i("Logcat", s);
            }
        }
    }


    /**
     * The caller takes the "logcatLocker" monitor before starting the worker and keeps it until
     * wait() releases it. The worker's notify block needs the same monitor, so it cannot run
     * before the caller is actually waiting, and the signal is not lost even when the dump
     * finishes very quickly.
     */
    public static void dumpLogcat(final File logcatFile) {
        synchronized ("logcatLocker") {
            Thread dumpLogcat = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dumpLogcatToFile(logcatFile);
                    } catch (Throwable e) {
                        CrashLog.printErrStackTrace(e);
                    } finally {
                        // Runs in finally, so the caller is woken whether the dump succeeded or
                        // threw.
                        synchronized ("logcatLocker") {
                            try {
                                "logcatLocker".notify();
                                CrashLog.i("notify logcat dump finish");
                            } catch (Throwable t) {
                                CrashLog.printErrStackTrace(t);
                            }
                        }
                    }
                }
            });
            dumpLogcat.start();
            try {
                "logcatLocker".wait(2 * 1000L);
                CrashLog.i("receive logcat dump finish");
            } catch (InterruptedException e) {
                CrashLog.printErrStackTrace(e);
            }
        }
    }

    /**
     * Writes, in this order: the MemoryInfo table, the debug log, /proc/meminfo, this pid's
     * status, logcat output, this pid's limits, and the fd listing.
     */
    private static void dumpLogcatToFile(File dest) {
        int curThreadPid = android.os.Process.myPid();
        appendStr("======================>android.os.Debug.MemoryInfo:\n"+getProcessMemoryInfo(),dest);
        appendStr(DebugLog.getDebugLog(), dest);
        appendFile("/proc/meminfo",dest);
        appendFile("/proc/"+curThreadPid+"/status",dest);
        long beginTime = System.currentTimeMillis();
        // Builds the logcat arguments: -b main reads the main buffer, -d dumps and exits, -v time
        // adds timestamps, -t 1000 keeps the last 1000 lines, --pid limits output to this process,
        // *:D keeps every tag at Debug or above, and -f makes logcat write into dest itself.
        List<String> logcatCmd = new ArrayList<String>();
        logcatCmd.add("logcat");
        logcatCmd.add("-b");
        logcatCmd.add("main");
        logcatCmd.add("-d");
        logcatCmd.add("-v");
        logcatCmd.add("time");
        logcatCmd.add("-t");
        logcatCmd.add("1000");
        logcatCmd.add("--pid");
        logcatCmd.add("" + curThreadPid);
        logcatCmd.add("*:D");
        logcatCmd.add("-f");
        logcatCmd.add(dest.getAbsolutePath());
        try {
            Process p = Runtime.getRuntime().exec(logcatCmd.toArray(new String[0]));
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // logcat writes to the file itself (-f); only drain its output here
            while (reader.readLine() != null) {
            }
            p.waitFor();
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
            // A failed logcat run deletes dest, which also discards the sections already appended
            // above.
            dest.delete();
        }
        appendFile("/proc/"+curThreadPid+"/limits",dest);
        List<String> lsFdCmd = new ArrayList<String>();
        lsFdCmd.add("ls");
        lsFdCmd.add("-l");
        String fdPath="/proc/" + curThreadPid + "/fd";
        lsFdCmd.add(fdPath);
        // The fd count comes from File.list rather than from counting ls lines; a null result
        // (directory unreadable) counts as 0.
        String[] sub=new File(fdPath).list();
        int fileNum=0;
        if(sub!=null){
            fileNum=sub.length;
        }
        try {
            Process p = Runtime.getRuntime().exec(lsFdCmd.toArray(new String[0]));
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line;
            StringBuilder sb=new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            p.waitFor();
            appendStr("======================>fd count: "+fileNum+"\n"+sb.toString(),dest);
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
            // A failed ls run also deletes dest, discarding everything written before it.
            dest.delete();
        }
        long endTime = System.currentTimeMillis();
        // The elapsed time covers only the work after beginTime, that is logcat, limits and the fd
        // listing, not the memory and debug-log sections.
        CrashLog.i("dumpLogcatToFile cost time: " + (endTime - beginTime));
    }

    /**
     * 输出日志到log文件中
     */
    private static void dumpLogcatToLog() {

        Global.logPrinter.log(RifleLog.Level.I.name(),">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>输出logcat的内容 * 开始<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        long beginTime = System.currentTimeMillis();
        int curThreadPid = android.os.Process.myPid();
        List<String> logcatCmd = new ArrayList<String>();
        logcatCmd.add("logcat");
        logcatCmd.add("-b");
        logcatCmd.add("main");
        logcatCmd.add("-d");
        logcatCmd.add("-v");
        logcatCmd.add("time");
        logcatCmd.add("-t");
        logcatCmd.add("500");
        logcatCmd.add("--pid");
        logcatCmd.add("" + curThreadPid);
        logcatCmd.add("*:D");
        try {
            Process p = Runtime.getRuntime().exec(logcatCmd.toArray(new String[0]));
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                RifleLog.i("Logcat", line);
            }
            // The exit code is only logged; a non-zero code does not stop the later sections.
            int retCode = p.waitFor();
            long endTime = System.currentTimeMillis();
            CrashLog.i("dump Logcat(" + (endTime - beginTime) + "ms, code: " + retCode + "): ");
            Global.logPrinter.log(RifleLog.Level.I.name(),">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>输出logcat的内容 * 结束<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

        } catch (Throwable te) {
            CrashLog.printErrStackTrace(te);
        }
        appendFileToLog("/proc/meminfo");
        appendFileToLog("/proc/"+curThreadPid+"/status");
        appendFileToLog("/proc/"+curThreadPid+"/limits");
        appendStrToLog("======================>android.os.Debug.MemoryInfo:\n"+getProcessMemoryInfo());
        List<String> lsFdCmd = new ArrayList<String>();

        lsFdCmd.add("ls");
        lsFdCmd.add("-l");
        String fdPath="/proc/" + curThreadPid + "/fd";
        lsFdCmd.add(fdPath);
        String[] sub=new File(fdPath).list();
        int fileNum=0;
        if(sub!=null){
            fileNum=sub.length;
        }
        try {
            Process p = Runtime.getRuntime().exec(lsFdCmd.toArray(new String[0]));
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line;
            StringBuilder sb=new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            p.waitFor();
            appendStrToLog("======================>fd count: "+fileNum+"\n"+sb.toString());
        } catch (Throwable e) {
            CrashLog.printErrStackTrace(e);
        }
        long endTime = System.currentTimeMillis();
        CrashLog.i("dumpLogcatToFile cost time: " + (endTime - beginTime));
    }

    /**
     * 获取当前进程内存使用状态
     */
    public static String getProcessMemoryInfo(){
        StringBuilder buffer = new StringBuilder(" Process Summary (From: android.os.Debug.MemoryInfo)\n");
        buffer.append(String.format(Locale.US, memInfoFmt, "", "Pss(KB)"));
        buffer.append(String.format(Locale.US, memInfoFmt, "", "------"));
        try{
            Debug.MemoryInfo memInfo=new Debug.MemoryInfo();
            Debug.getMemoryInfo(memInfo);
            buffer.append(String.format(Locale.US, memInfoFmt, "Java Heap:", memInfo.getMemoryStat("summary.java-heap")));
            buffer.append(String.format(Locale.US, memInfoFmt, "Native Heap:", memInfo.getMemoryStat("summary.native-heap")));
            buffer.append(String.format(Locale.US, memInfoFmt, "Code:", memInfo.getMemoryStat("summary.code")));
            buffer.append(String.format(Locale.US, memInfoFmt, "Stack:", memInfo.getMemoryStat("summary.stack")));
            buffer.append(String.format(Locale.US, memInfoFmt, "Graphics:", memInfo.getMemoryStat("summary.graphics")));
            buffer.append(String.format(Locale.US, memInfoFmt, "Private Other:", memInfo.getMemoryStat("summary.private-other")));
            buffer.append(String.format(Locale.US, memInfoFmt, "System:", memInfo.getMemoryStat("summary.system")));
            buffer.append(String.format(Locale.US, memInfoFmt2, "TOTAL:", memInfo.getMemoryStat("summary.total-pss"),"TOTAL SWAP:",memInfo.getMemoryStat("summary.total-swap")));
        }catch (Exception e){
            CrashLog.printErrStackTrace(e);
        }

        return buffer.toString();
    }





    /**
     * One label and value per row: the label is right-aligned in 21 characters and the value in 8,
     * so "Stack:" with "120" becomes 15 spaces, "Stack:", a space, 5 spaces and "120".
     */
    private static final String memInfoFmt = "%21s %8s\n";

    /**
     * Puts two label/value pairs on one row, used for total PSS and total swap.
     */
    private static final String memInfoFmt2 = "%21s %8s %21s %8s\n";
}
