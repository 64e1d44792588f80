/*
 * Reads device facts from kernel sysfs and procfs files and from android.os.Build, falling back to
 * weaker sources when a file is missing, unreadable or malformed. Nothing here throws on a bad
 * read: the results drop to 0, the VM's memory limit, or another name source. getCpuModel's
 * upper-case result is the form in which CpuModelInfo's lists are written.
 */
package com.talvetra.baseutil;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * What the CPU benchmark needs to know of the device: cores, top clock, memory and SoC name.
 */
public class CPUManager {

    public static int getNumCores() {
        // Counts the processors available to the VM; the clock loop below also reads one cpufreq
        // file per index in this range.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The highest maximum clock of any core, in GHz; 0 when the kernel does not say.
     */
    public static float getMaxCpuFrequence() {
        long maxKhz = 0;
        // Reads cpu0 to cpuN-1; a core whose file is missing, unreadable or not a number is
        // skipped, not fatal.
        for (int i = 0; i < getNumCores(); i++) {
            String value = readLine("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (value != null) {
                try {
                    maxKhz = Math.max(maxKhz, Long.parseLong(value.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // The files hold kHz: 2841600 kHz / 1,000,000 gives 2.8416 GHz.
        return maxKhz / 1000000f;
    }

    /**
     * The device's memory in MB (MemTotal of /proc/meminfo, else what this VM may take at most).
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // A line like "MemTotal:  3809212 kB" keeps only its digits, 3809212 kB, and
                    // dividing by 1024 gives 3719 MB.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) / 1024;
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        // maxMemory is in bytes; dividing by 1024 * 1024 gives MB.
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
    }

    /**
     * The SoC's name in upper case (e.g. SM8150, MT6765): the SoC model where Android gives it,
     * else the Hardware line of /proc/cpuinfo, else the board's hardware name.
     */
    public static String getCpuModel() {
        String model = null;
        // SOC_MODEL exists from Android 12 (API level S) on; Build.UNKNOWN means the device does
        // not report it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !Build.UNKNOWN.equals(Build.SOC_MODEL)) {
            model = Build.SOC_MODEL;
        }
        if (model == null || model.isEmpty()) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every Hardware line is read and the last one wins; the text after its first
                    // colon is kept.
                    if (line.startsWith("Hardware")) {
                        model = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
            } catch (IOException ignored) {
            }
        }
        if (model == null || model.isEmpty()) {
            model = Build.HARDWARE;
        }
        // Locale.US keeps the upper-casing the same whatever the user's locale is.
        return model == null ? null : model.toUpperCase(Locale.US);
    }

    private static String readLine(String path) {
        File file = new File(path);
        // Checked first so a missing file gives null without an exception; only the first line is
        // read.
        if (!file.canRead()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
