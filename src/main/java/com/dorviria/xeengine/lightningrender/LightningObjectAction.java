/*
 * Wraps a target and a kind code, so that one of two static no-argument calls can run later as a
 * Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the deferred no-argument calls, chosen by kind.
public final class LightningObjectAction implements Runnable {
    public final int kind;
    public final Object target;
    
    public LightningObjectAction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 0 uses LightningRenderImpl$1. Every other kind casts to LightningRenderImpl$4.
        switch (this.kind) {
            case 0:
                LightningRenderImpl$1.runTask((LightningRenderImpl$1)this.target);
                return;
            default:
                LightningRenderImpl$4.runTask((LightningRenderImpl$4)this.target);
        }
    }
}
