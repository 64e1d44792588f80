/*
 * Bridges a native crash-handling library to the Java crash-report pipeline. The library is loaded
 * once in the static initializer; init() then passes the crash home directory and a callback to
 * nativeInit, and after a crash the native side calls back with a NativeCrashDescriptor.
 * onNativeCrash either reports a dump error, along with the minidump file's size state, or hands
 * the crash to RifleHandler. It does so through an IRifleHandler that moves the minidump into the
 * report directory, writes the Java thread stacks as JSON to jvm.dmp and can prepend the abort
 * message to a logcat dump. init and both test triggers return early with an error log when the
 * library did not load.
 */
package com.mm.rifle;

import android.os.Looper;

import com.mm.rifle.log.CrashEventManager;
import com.mm.rifle.symbols.NativeCrashInterpolator;
import com.mm.rifle.symbols.SystemSymbolsUploader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeCollector {

    /**
     * Set only by the static initializer; read by init and the test triggers before any native
     * call.
     */
    private static boolean isLoaded;
    private static final String LIB_NAME = "rifle";

    static {
        // Tries the strategy's custom loader first. If there is no strategy or loader, or if it
        // returns false or throws, it falls back to System.loadLibrary("rifle"). isLoaded is true
        // when either attempt succeeds.
        synchronized (NativeCollector.class) {
            if (!isLoaded) {
                boolean load = false;
                if (Global.strategy != null && Global.strategy.getLibraryLoader() != null) {
                    try {
                        load = Global.strategy.getLibraryLoader().loadLibrary(LIB_NAME);
                    } catch (Throwable t) {
                        CrashLog.e("diy library loader load lib error");
                        CrashLog.printErrStackTrace(t);
                    }
                }
                if (!load) {
                    try {
                        System.loadLibrary("rifle");
                        load = true;
                    } catch (Throwable t) {
                        CrashLog.e("system loader load lib error, compile native lib first");
                        CrashLog.printErrStackTrace(t);
                    }
                }

                isLoaded = load;
            }
        }
    }

    private NativeCollector() {

    }

    public static void init() {
        if (!isLoaded) {
            CrashLog.e("can not init native collector, compile native lib first");
            return;
        }

        nativeInit(Global.crashHomeDir, new NativeCrashCallback() {
            @Override
            public void onCrash(NativeCrashDescriptor crashDescriptor) {
                try {
                    // Any throwable raised while handling the crash is passed to
                    // CrashHelper.onRifleCrash, and it is rethrown only when that call returns
                    // false.
                    onNativeCrash(crashDescriptor);
                } catch (Throwable t) {
                    if (!CrashHelper.onRifleCrash(t)) {
                        throw t;
                    }
                }
            }
        }, Global.strategy.isConsumeCrash(), Global.strategy.isNativePrintOtherThread());

        // The symbols uploader starts only in the process whose name equals the package name.
        if (Global.context.getPackageName().equals(Global.curProcessName)) {
            SystemSymbolsUploader.getInstance().init();
        }
    }

    private static native void nativeInit(String crashHomeDirectory, NativeCrashCallback nativeCrashCallback,
                                          boolean consumeCrash, boolean nativePrintOtherThread);

    /**
     * A failed dump is reported with a size code: the file length when the path is a regular file,
     * -1 when the path exists but is not a file, and -2 when it does not exist. For example, a
     * missing minidump reports -2.
     */
    private static void onNativeCrash(NativeCrashDescriptor descriptor) {
        CrashLog.e("here is jvm, native crash receiver, info: %s", descriptor.toString());
        long beginTime = System.currentTimeMillis();
        if (!descriptor.isSucceeded()) {
            File file = new File(descriptor.getDumpFilePath());
            long fileLen = file.exists() ? (file.isFile() ? file.length() : -1) : -2;
            CrashEventManager.getInstance().onNativeCrashStackDumpError(fileLen);
            CrashLog.e("dump minidump file error");
        } else {
            persistenceNativeCrash(descriptor);
            CrashLog.i("handle native crash cost time: %d", System.currentTimeMillis() - beginTime);
        }
    }

    /**
     * Delegates the report to RifleHandler. The callbacks supply the crash callback wrapped in
     * NativeCrashInterpolator, the stack files, thread identity and abort message, with a fixed
     * stack text of "native crash" and type 2.
     */
    public static void persistenceNativeCrash(final NativeCrashDescriptor descriptor) {
        RifleHandler.get().handle(new IRifleHandler() {
            @Override
            public CrashCallback getCrashCallback() {
                return new NativeCrashInterpolator(Global.strategy == null ? null : Global.strategy.getCrashCallback());
            }

            @Override
            public void dumpLogcat(File dest) {
                if (Global.strategy.isPrintLogcatForNativeCrash()) {
                    try {
                        CrashUtil.writeStr(dest, "abortMessage: " + descriptor.getAbortMessage() + "\n", true);
                    } catch (IOException e) {
                        CrashLog.printErrStackTrace(e);
                    }
                    LogcatUtils.dumpLogcat(dest);
                }
            }

            @Override
            public void dumpStack(File dest) throws DumpStackException {
                CrashLog.i("native collector, start dump native stack  --->");
                File dmp = new File(dest, "stack.dmp");
                try {
                    CrashUtil.renameTo(new File(descriptor.getDumpFilePath()), dmp);
                } catch (IOException e) {
                    throw new DumpStackException("rename minidump file error", e);
                }
                CrashLog.i("native collector, start dump java stack --->");
                try {
                    dumpJvmStack(dest, descriptor);
                } catch (Throwable t) {
                    CrashLog.printErrStackTrace(t);
                }
                CrashLog.i("native collector, finish dump stack --->");
            }

            @Override
            public String getStack() {
                return "native crash";
            }

            @Override
            public int getType() {
                return 2;
            }

            @Override
            public String getThreadId() {
                return descriptor.getThreadId() + "";
            }

            @Override
            public String getThreadName() {
                return descriptor.getThreadName();
            }

            @Override
            public void handleError(String error) {
                CrashLog.e(error);
            }

            @Override
            public void onBasicInfoCollect(BasicInfo basicInfo) {
                String abortMessage = descriptor.getAbortMessage();
                if (abortMessage != null && abortMessage.trim().length() != 0) {
                    basicInfo.setAbortMessage(abortMessage);
                }
            }

            @Override
            public boolean shortUpload() {
                return true;
            }
        });
    }

    /**
     * Writes a JSON array of thread objects, each with threadName, threadId, isCrashThread (1 or
     * 0) and stackList, whose entries carry a lineId counted from 1 and the frame text. When the
     * crashing tid equals the pid, the main thread crashed, and only its stack is written.
     * Otherwise every thread's stack is collected, but jvm.dmp is written only when some thread
     * matched as the crash thread. A null stack map returns without writing anything.
     */
    private static void dumpJvmStack(File crashFile, NativeCrashDescriptor descriptor) throws DumpStackException {
        boolean hasDump = false;
        int curPid = android.os.Process.myPid();
        JSONArray threadsArr = new JSONArray();
        Thread mainThread = Looper.getMainLooper().getThread();
        if (descriptor.getThreadId() == curPid) {
            CrashLog.i("pid = tid, is main thread crashed");
            hasDump = true;
            dumpCrashJvmStack(threadsArr, mainThread, mainThread.getStackTrace());
        } else {
            Map<Thread, StackTraceElement[]> stackMap = ThreadStackHelper.getAllStackTraces();
            if (stackMap == null) {
                CrashLog.e("native crash get all stack traces map is empty");
                return;
            }
            for (Map.Entry<Thread, StackTraceElement[]> entry : stackMap.entrySet()) {
                Thread thread = entry.getKey();
                StackTraceElement[] stackArr = entry.getValue();
                CrashLog.i("dumpJvmStack thread: %s(%d)(%d)", thread.getName(), thread.hashCode(),
                        thread.getId());
                if (stackArr == null || stackArr.length == 0) {
                    CrashLog.e("stackElements is empty, shit");
                    continue;
                }
                // hasDump ensures that only the first matching thread is marked as the crash
                // thread; later matches are written with isCrashThread 0.
                if (!hasDump && isOtherThreadCrash(descriptor, thread, stackArr)) {
                    CrashLog.i("exit jvm stack");
                    hasDump = true;
                    dumpCrashJvmStack(threadsArr, thread, stackArr);
                } else {
                    try {
                        if (stackArr.length == 0) continue;
                        JSONObject threadObj = new JSONObject();
                        threadObj.put("threadName", thread.getName());
                        threadObj.put("threadId", thread.getId());

                        JSONArray stackListArr = new JSONArray();
                        int i = 1;
                        for (StackTraceElement element : stackArr) {
                            JSONObject obj = new JSONObject();
                            obj.put("lineId", i++);
                            obj.put("line", element.toString());
                            stackListArr.put(obj);
                        }
                        threadObj.put("isCrashThread", 0);
                        threadObj.put("stackList", stackListArr);
                        threadsArr.put(threadObj);
                    } catch (JSONException je) {
                        throw new DumpStackException(je);
                    }


                }
            }
        }

        if (hasDump) {
            File jvm = new File(crashFile, "jvm.dmp");
            try {
                CrashUtil.writeStr(jvm, threadsArr.toString());
            } catch (IOException e) {
                throw new DumpStackException("write jvm stack error", e);
            }
        } else {
            CrashLog.e("do not find jvm stack");
        }
    }

    /**
     * A thread matches only when the descriptor says the crash was on a JVM thread, the names are
     * equal and the top frame is a native method. For example, a descriptor naming "worker"
     * matches thread "worker" whose first frame text contains "(Native Method)".
     */
    private static boolean isOtherThreadCrash(NativeCrashDescriptor descriptor, Thread thread, StackTraceElement[]
            stackArr) {
        return descriptor.isJvmThread() && descriptor.getThreadName() != null &&
                descriptor.getThreadName().equals(thread.getName()) && stackArr.length > 0
                && (stackArr[0] + "").contains("(Native Method)");
    }

    /**
     * Uses the same JSON shape as the other thread entries, but with isCrashThread set to 1. A
     * JSONException is wrapped in DumpStackException.
     */
    private static void dumpCrashJvmStack(JSONArray threadsArr, Thread thread, StackTraceElement[] stackArr) throws
            DumpStackException {
        JSONObject threadObj = new JSONObject();
        try {
            threadObj.put("threadName", thread.getName());
            threadObj.put("threadId", thread.getId());

            JSONArray stackListArr = new JSONArray();
            int i = 1;
            for (StackTraceElement element : stackArr) {
                JSONObject obj = new JSONObject();
                obj.put("lineId", i++);
                obj.put("line", element.toString());
                stackListArr.put(obj);
            }
            threadObj.put("isCrashThread", 1);
            threadObj.put("stackList", stackListArr);
            threadsArr.put(threadObj);
        } catch (JSONException e) {
            throw new DumpStackException(e);
        }
    }


    private static native void nativeCrash();

    private static native void nativeThreadCrash();

    /**
     * Calls nativeCrash only after the library has loaded; otherwise it logs an error and returns.
     */
    public static void testNativeCrash() {
        if (!isLoaded) {
            CrashLog.e("can not init native collector, compile native lib first");
            return;
        }

        nativeCrash();
    }

    /**
     * Same guard as testNativeCrash, but calls nativeThreadCrash.
     */
    public static void testNativeThreadCrash() {
        if (!isLoaded) {
            CrashLog.e("can not init native collector, compile native lib first");
            return;
        }

        nativeThreadCrash();

    }
}
