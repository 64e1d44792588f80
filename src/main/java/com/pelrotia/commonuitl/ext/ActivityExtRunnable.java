/*
 * Wraps a Kotlin no-argument function as a Runnable so it can be posted for later execution. The
 * mode only selects which switch branch runs, and every branch invokes target exactly once.
 */
package com.pelrotia.commonuitl.ext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityExtRunnable implements Runnable {
    public final int mode;
    public final Function0<Unit> target;

    public ActivityExtRunnable(Function0<Unit> target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final  void run() {
        switch (mode) {
            case 0:
                // FragmentActivity.post: runs the posted action.
                target.invoke();
                break;
            default:
                // FragmentActivity.postDelay: runs the delayed action.
                target.invoke();
                break;
        }
    }
}
