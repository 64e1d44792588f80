/*
 * Works out a device identifier once and caches it for the process. It asks a library on a worker
 * thread and waits at most 500 ms. If that gives nothing, it falls back to the system ANDROID_ID
 * setting, and then to a random UUID.
 */
package com.mm.rifle;

import android.content.Context;
import android.provider.Settings;

import com.mm.mdata.MData;

import java.util.UUID;

class IMEIHelper {
    private static volatile String IMEI;

    public static synchronized String getIMEI(final Context context) {
        if (IMEI != null) {
            CrashLog.i("IMEIHelper: IMEI from memory cache: %s", IMEI);
            return IMEI;
        }
        // One-element array so the anonymous worker can hand its result back; a null entry means
        // the library gave nothing in time.
        final String[] IMEI = new String[1];
        Object syncLocker = "syncLocker";
        long timeStart = System.currentTimeMillis();
        // Both literals are the same interned string, so the worker's notify reaches this monitor
        // and cannot fire before wait releases it.
        synchronized (syncLocker) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    IMEI[0] = MData.getMmuid_withoutMacAddress(context);
                    synchronized ("syncLocker") {
                        "syncLocker".notify();
                    }
                }
            });
            thread.start();
            try {
                "syncLocker".wait(500);
            } catch (Throwable e) {
                CrashLog.printErrStackTrace(e);
            } finally {
                try {
                    // The worker is interrupted whether or not it answered; a later write to
                    // IMEI[0] is never read, because the value is taken right after.
                    thread.interrupt();
                } catch (Throwable e) {
                    CrashLog.printErrStackTrace(e);
                }
                CrashLog.i("IMEIHelper: IMEI cost time: %dms", (System.currentTimeMillis() - timeStart));
                String imei = IMEI[0];
                try {
                    if (imei != null) {
                        IMEIHelper.IMEI = imei;
                        CrashLog.i("IMEIHelper: IMEI from lib: %s", IMEIHelper.IMEI);
                    } else {
                        IMEIHelper.IMEI = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        CrashLog.i("IMEIHelper: IMEI from android_id: %s", IMEIHelper.IMEI);
                    }
                } catch (Throwable e) {
                    CrashLog.printErrStackTrace(e);
                    // Used only when reading the setting throws; only the static field caches it,
                    // so it is generated again in each new process.
                    IMEIHelper.IMEI = UUID.randomUUID().toString();
                    CrashLog.i("IMEIHelper: IMEI from UUID: %s", IMEIHelper.IMEI);
                }
            }
            return IMEIHelper.IMEI;
        }
    }
}
