package com.talvetra.baseutil;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Facts about the device's CPU and memory, read from the kernel's files. */
public class CPUManager {
    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest maximum clock of any core, in GHz (0 when unknown). */
    public static float getMaxCpuFrequence() {
        long maxKhz = 0;
        for (int i = 0; i < getNumCores(); i++) {
            String value = firstLine("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (value != null) {
                try {
                    maxKhz = Math.max(maxKhz, Long.parseLong(value.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return maxKhz / 1000000f;
    }

    /** Total memory in MB (0 when unknown). */
    public static long getTotalMemory() {
        String line = lineStartingWith("/proc/meminfo", "MemTotal");
        if (line == null) {
            return 0;
        }
        String digits = line.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits) / 1024;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The SoC name: the kernel's "Hardware" line, else Build.HARDWARE. */
    public static String getCpuModel() {
        String line = lineStartingWith("/proc/cpuinfo", "Hardware");
        if (line != null && line.indexOf(':') >= 0) {
            return line.substring(line.indexOf(':') + 1).trim();
        }
        return Build.HARDWARE;
    }

    private static String firstLine(String path) {
        return lineStartingWith(path, "");
    }

    private static String lineStartingWith(String path, String prefix) {
        File file = new File(path);
        if (!file.canRead()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
