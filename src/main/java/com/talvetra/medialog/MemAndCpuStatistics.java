/*
 * Eager singleton reporting this process's CPU use since the previous getCpu call and the device
 * thermal status. The CPU baseline lives in two fields that every getCpu call moves forward.
 */
package com.talvetra.medialog;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;

import com.mm.mmutil.app.AppContext;

/**
 * CPU figures of this process for the media log records.
 */
public class MemAndCpuStatistics {

    private static final MemAndCpuStatistics sInstance = new MemAndCpuStatistics();

    /**
     * Set when the singleton is created, so the first getCpu measures from class load.
     */
    private long lastCpuMs = Process.getElapsedCpuTime();
    private long lastWallMs = SystemClock.elapsedRealtime();

    public static MemAndCpuStatistics getInstance() {
        return sInstance;
    }

    /**
     * The share of the device's CPU time (percent of all cores) this process used since the
     * previous call (or since the class loaded).
     */
    public synchronized long getCpu() {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        long cpuDelta = cpu - lastCpuMs;
        long wallDelta = wall - lastWallMs;
        lastCpuMs = cpu;
        lastWallMs = wall;
        // Two calls in the same millisecond return 0, but the baseline still moves.
        if (wallDelta <= 0) {
            return 0;
        }
        // For example, 1500 ms of CPU over 1000 ms of wall time on 4 cores gives 1500*100/4000 =
        // 37. Integer division truncates.
        return cpuDelta * 100 / (wallDelta * Runtime.getRuntime().availableProcessors());
    }

    /**
     * The device's thermal status (PowerManager.THERMAL_STATUS_*, 0 = none); 0 before Android 10
     * or without a context.
     */
    public long getThermalOfCpu() {
        Context context = AppContext.getContext();
        // getCurrentThermalStatus only exists from API 29 (Q).
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 0;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null ? 0 : pm.getCurrentThermalStatus();
    }
}
