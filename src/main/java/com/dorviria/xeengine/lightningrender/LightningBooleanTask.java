/*
 * Captures a LightningRenderImpl, a boolean and a kind code, so that one of its three static flag
 * setters can be invoked later from a Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the renderer's deferred flag calls, chosen by kind.
public final class LightningBooleanTask implements Runnable {
    public final boolean flag;
    public final int kind;
    /**
     * Typed as LightningRenderImpl, so no cast is needed in run().
     */
    public final LightningRenderImpl target;
    
    public LightningBooleanTask(final LightningRenderImpl target, final boolean flag, final int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 pick the first two setters; every other value, including negatives, goes
        // to applyTertiaryFlag.
        switch (this.kind) {
            case 0:
                LightningRenderImpl.applyPrimaryFlag(this.target, this.flag);
                return;
            case 1:
                LightningRenderImpl.applySecondaryFlag(this.target, this.flag);
                return;
            default:
                LightningRenderImpl.applyTertiaryFlag(this.target, this.flag);
        }
    }
}
