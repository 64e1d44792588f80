/*
 * Posts runnables to a Handler on the main looper. Tagged runnables are wrapped and recorded in a
 * map from tag to list, guarded by the map's own lock, and each wrapper deletes its entry just
 * before it runs, so the map holds only work still waiting. Cancelling by tag takes the whole list
 * out of the map and removes each wrapper from the Handler.
 */
package com.mm.mmutil.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs runnables on the main thread. Runnables posted with a tag are remembered under it until they
 * run, so cancelAllRunnables(tag) removes every one still waiting; tags compare by equals, so an
 * Integer hashCode or a String both work.
 */
public class MomoMainThreadExecutor {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static final Map<Object, List<Runnable>> sTagged = new HashMap<>();

    /**
     * Untagged posts are not recorded, so cancelAllRunnables cannot remove them.
     */
    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postDelayed(Object tag, Runnable runnable, long delayMillis) {
        // Each post gets its own wrapper, so posting one runnable twice gives two entries that run
        // and cancel separately.
        TaggedRunnable tagged = new TaggedRunnable(tag, runnable);
        synchronized (sTagged) {
            List<Runnable> list = sTagged.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                sTagged.put(tag, list);
            }
            list.add(tagged);
        }
        sHandler.postDelayed(tagged, delayMillis);
    }

    public static void cancelAllRunnables(Object tag) {
        List<Runnable> list;
        synchronized (sTagged) {
            // The list is taken out under the lock and the Handler calls are made outside it; a
            // wrapper that has already started has removed itself and is not affected.
            list = sTagged.remove(tag);
        }
        if (list != null) {
            for (Runnable runnable : list) {
                sHandler.removeCallbacks(runnable);
            }
        }
    }

    private static void remove(Object tag, Runnable runnable) {
        synchronized (sTagged) {
            List<Runnable> list = sTagged.get(tag);
            if (list != null) {
                list.remove(runnable);
                if (list.isEmpty()) {
                    sTagged.remove(tag);
                }
            }
        }
    }

    private static class TaggedRunnable implements Runnable {
        private final Object tag;
        private final Runnable target;

        TaggedRunnable(Object tag, Runnable target) {
            this.tag = tag;
            this.target = target;
        }

        @Override
        public void run() {
            // The wrapper is removed first, so the map no longer holds it while target runs;
            // removal is by identity, since the wrapper does not override equals.
            remove(tag, this);
            target.run();
        }
    }
}
