/*
 * Runs the CPU info probe on this machine and checks that it leaves DeviceLevel at 0 or 2.
 */
package app.nav;

import static org.junit.Assert.assertTrue;

import app.common.DeviceLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTaskTest {

    @Test
    public void cpuProbeReadsThisMachineAndSetsTheLevel() {
        // Where no cpufreq file can be read (this machine's x86 VMs), the probe parses /proc/cpuinfo's "cpu MHz" lines.
        DeviceLevel.value = -1;
        // DeviceLevel starts at -1, neither allowed value, so a probe that sets nothing fails; the
        // assertion message shows the value found.
        StartupTask.CPU_INFO_PROBE.run();
        assertTrue(String.valueOf(DeviceLevel.value), DeviceLevel.value == 0 || DeviceLevel.value == 2);
    }
}
