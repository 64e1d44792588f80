package com.pelrotia.commonuitl.ext;

import action.Action;

public final class ActivityExtRunnable implements Runnable {
    public final int mode;
    public final Action target;

    public ActivityExtRunnable(Action target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final  void run() {
        switch (mode) {
            case 0:
                ActivityExtKt.runPost(target);
                break;
            default:
                ActivityExtKt.runPostDelay(target);
                break;
        }
    }
}
