/*
 * Holds a target, a boolean and a kind code, so that a flag change on one of two types can run
 * later as a Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the deferred flag calls, chosen by kind.
public final class LightningBooleanObjectTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    
    public LightningBooleanObjectTask(final Object target, final boolean flag, final int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
    
    @Override
    public final void run() {
        // Kind 0 casts the target to LightningRenderImpl$1, and any other kind to
        // LightningRenderImpl$3. A mismatch throws ClassCastException when run.
        switch (this.kind) {
            case 0:
                LightningRenderImpl$1.applyFlag((LightningRenderImpl$1)this.target, this.flag);
                return;
            default:
                LightningRenderImpl$3.applyFlag((LightningRenderImpl$3)this.target, this.flag);
        }
    }
}
