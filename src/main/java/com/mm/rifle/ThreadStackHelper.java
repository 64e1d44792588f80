/*
 * Collects stack traces of all live threads on a helper thread while the caller waits up to 500
 * ms, then logs how long this took. It returns null if the helper has not finished in time.
 */
package com.mm.rifle;

import java.util.Map;

class ThreadStackHelper
{
    public static Map<Thread, StackTraceElement[]> getAllStackTraces() {

        final Object[] result = new Object[1];
        long start = System.currentTimeMillis();

        // The literal is interned, so both blocks lock the same object. Because the caller holds
        // the lock until wait releases it, the helper's notify cannot happen before the caller is
        // waiting.
        synchronized ("stackLocker") {
            final Thread target = new Thread(new Runnable() {
                @Override
                public void run() {
                    result[0] = Thread.getAllStackTraces();
                    synchronized ("stackLocker") {
                        "stackLocker".notify();
                    }
                }
            });

            target.start();
            try {
                "stackLocker".wait(500);
            } catch (Throwable throwable) {
                CrashLog.printErrStackTrace(throwable);
            } finally {
                try {
                    // The helper is interrupted whether or not it has delivered its result.
                    target.interrupt();
                } catch (Throwable throwable) {
                    CrashLog.printErrStackTrace(throwable);
                }
                CrashLog.i("ThreadStackHelper: get all stacks cost time: %dms",
                        System.currentTimeMillis() - start);
            }

        }

        return (Map<Thread, StackTraceElement[]>) result[0];
    }
}
