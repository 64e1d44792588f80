/*
 * Sets frameIntervalNanos once at class load by reading Choreographer's private frame interval
 * through reflection, keeping a fixed fallback when that read fails.
 */
package com.talvetra.medialog;

import android.view.Choreographer;

import java.lang.reflect.Field;

public class FPSConstants {
    public static long  frameIntervalNanos;

    public final static int DEFAULT_DROPPED_FROZEN = 42;
    public final static int DEFAULT_DROPPED_HIGH = 24;
    public final static int DEFAULT_DROPPED_MIDDLE = 9;
    public final static int DEFAULT_DROPPED_NORMAL = 3;
    public final static int TIME_MILLIS_TO_NANO = 1000000;

    static {
        // Fallback of 16666666 ns, about one 60 Hz frame.
        long fiNano = 16666666;
        try {
            Object fi =  reflectObject(Choreographer.getInstance(), "mFrameIntervalNanos");
            // Also rejects null, which reflectObject returns on any exception.
            if(fi instanceof Long) {
                fiNano = (long) fi;
            }
        } catch (Throwable e) {
            //ignore
        }
        frameIntervalNanos = fiNano;
    }

    private static <T> T reflectObject(Object instance, String name) {
        try {
            // getDeclaredField searches only the runtime class, not superclasses.
            Field field = instance.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(instance);
        } catch (Exception localException) {
            //ignore
        }
        return null;
    }

}
