/*
 * Reads CPU facts for the startup probe. coreCount counts the cpuN entries under
 * /sys/devices/system/cpu and falls back to the JVM's processor count. parseDigits pulls the first
 * number out of a byte buffer read from a /proc file.
 */
package app.common;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/** CPU facts read off /sys and /proc for StartupTask's device probe. */
public final class CpuInfo {

    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    private CpuInfo() {
    }

    /** The cores listed under /sys/devices/system/cpu, or the JVM's count when none can be read. */
    public static int coreCount() {
        // The pattern keeps cpu0, cpu1 and so on, but drops entries such as cpufreq and cpuidle;
        // listFiles gives null when the directory can't be read.
        File[] cores = new File("/sys/devices/system/cpu/").listFiles(
                (FileFilter) f -> CPU_DIR.matcher(f.getName()).matches());
        if (cores == null || cores.length == 0) {
            return Runtime.getRuntime().availableProcessors();
        }
        return cores.length;
    }

    /**
     * The first run of digits after index from (e.g. the kB after "MemTotal:" in /proc/meminfo),
     * or -1 when none follows.
     */
    public static int parseDigits(byte[] buf, int from) {
        int i = from;
        // This skips non-digits but stops at a newline, so it never reads into the next line. For
        // example, "MemTotal:   3891234 kB" read from index 9 yields 3891234.
        while (i < buf.length && buf[i] != '\n' && !Character.isDigit(buf[i])) {
            i++;
        }
        int start = i;
        while (i < buf.length && Character.isDigit(buf[i])) {
            i++;
        }
        // If no digit comes before a newline or the end of the buffer, i is still at start.
        if (i == start) {
            return -1;
        }
        return Integer.parseInt(new String(buf, start, i - start));
    }
}
