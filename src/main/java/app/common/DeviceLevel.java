/*
 * One process-wide number. It is volatile, so a write from the probe is seen by readers on other
 * threads, and it is 0 until set.
 */
package app.common;

/**
 * How much the device can render: 2 for a fast device (StartupTask's CPU/RAM probe), 0 otherwise.
 * Unity gets it as deviceLevel with every scene it loads.
 */
public final class DeviceLevel {

    public static volatile int value = 0;

    private DeviceLevel() {
    }
}
