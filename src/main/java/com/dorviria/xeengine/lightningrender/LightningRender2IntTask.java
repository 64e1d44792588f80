/*
 * Holds a LightningRenderImpl$2, an int and a kind code, so that one of its five static index
 * calls can run later as a Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the deferred index calls, chosen by kind.
public final class LightningRender2IntTask implements Runnable {
    public final int index;
    public final int kind;
    public final LightningRenderImpl$2 target;
    
    public LightningRender2IntTask(final LightningRenderImpl$2 target, final int index, final int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        // Kinds 0 to 3 map to the first four calls in order. Kind 4 and every other value,
        // negatives included, reach applyFifthIndex, so an out-of-range code silently updates the
        // fifth index.
        switch (this.kind) {
            case 0:
                LightningRenderImpl$2.applyFirstIndex(this.target, this.index);
                return;
            case 1:
                LightningRenderImpl$2.applySecondIndex(this.target, this.index);
                return;
            case 2:
                LightningRenderImpl$2.applyThirdIndex(this.target, this.index);
                return;
            case 3:
                LightningRenderImpl$2.applyFourthIndex(this.target, this.index);
                return;
            default:
                LightningRenderImpl$2.applyFifthIndex(this.target, this.index);
        }
    }
}
