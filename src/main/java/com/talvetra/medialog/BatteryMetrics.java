/*
 * Eager singleton that reads the battery temperature on demand from the sticky battery broadcast.
 * Nothing is cached between calls, so each call costs one registerReceiver.
 */
package com.talvetra.medialog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mm.mmutil.app.AppContext;

/**
 * Battery readings for the media log records.
 */
public class BatteryMetrics {

    private static final BatteryMetrics sInstance = new BatteryMetrics();

    public static BatteryMetrics getInstance() {
        return sInstance;
    }

    /**
     * The battery temperature in tenths of a degree Celsius, from the last battery broadcast;
     * 0 when there is no context yet or no broadcast.
     */
    public long getThermalOfBattery() {
        Context context = AppContext.getContext();
        if (context == null) {
            return 0;
        }
        // A null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, so no unregister is needed. An extra of 312 means 31.2
        // °C.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }
}
