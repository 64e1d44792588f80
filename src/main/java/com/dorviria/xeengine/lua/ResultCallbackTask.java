/*
 * Runnable with two modes over three untyped arguments: mode 0 forwards an engine and two strings
 * to XELuaEngine.callScript, and any other mode delivers a value to a PendingResult.
 */
package com.dorviria.xeengine.lua;

import java.util.concurrent.atomic.AtomicBoolean;

import pending.PendingResult;

public final class ResultCallbackTask implements Runnable {
    public final int mode;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public ResultCallbackTask(Object arg0, Object arg1, Object arg2, int mode) {
        this.mode = mode;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                XELuaEngine.callScript((XELuaEngine) this.arg0, (String) this.arg1, (String) this.arg2);
                return;
            // The value is stored before complete(), and the flag is set only after, so a thread
            // that sees the AtomicBoolean true finds the result already set and completed.
            default:
                ((PendingResult) this.arg0).value = this.arg1;
                ((PendingResult) this.arg0).complete();
                ((AtomicBoolean) this.arg2).set(true);
                return;
        }
    }
}
