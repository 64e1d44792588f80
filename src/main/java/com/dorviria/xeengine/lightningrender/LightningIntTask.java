/*
 * Holds a target, an int and a kind code, so that one of two static index calls can run later as a
 * Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the deferred index calls, chosen by kind.
public final class LightningIntTask implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;
    
    public LightningIntTask(final Object target, final int index, final int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        // Kind 0 needs a LightningRenderImpl$1 target. Any other kind needs a
        // LightningRenderImpl$3, or the cast fails when run.
        switch (this.kind) {
            case 0:
                LightningRenderImpl$1.applyIndex((LightningRenderImpl$1)this.target, this.index);
                return;
            default:
                LightningRenderImpl$3.applyIndex((LightningRenderImpl$3)this.target, this.index);
        }
    }
}
