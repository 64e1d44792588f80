/*
 * Holds a LightningRenderImpl$2, a boolean and a kind code, so that one of its two static flag
 * calls can run later as a Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the deferred flag calls, chosen by kind.
public final class LightningRender2BooleanTask implements Runnable {
    public final boolean flag;
    public final int kind;
    public final LightningRenderImpl$2 target;
    
    public LightningRender2BooleanTask(final LightningRenderImpl$2 target, final boolean flag, final int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The target is already typed, so no cast can fail here. Every kind other than 0 calls
        // applySecondaryFlag.
        switch (this.kind) {
            case 0:
                LightningRenderImpl$2.applyPrimaryFlag(this.target, this.flag);
                return;
            default:
                LightningRenderImpl$2.applySecondaryFlag(this.target, this.flag);
        }
    }
}
