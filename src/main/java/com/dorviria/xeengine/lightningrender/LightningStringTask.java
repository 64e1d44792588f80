/*
 * Holds a LightningRenderImpl, a text and a kind code, so that one of its two static text calls
 * can run later as a Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the renderer's deferred text calls, chosen by kind.
public final class LightningStringTask implements Runnable {
    public final int kind;
    public final String text;
    public final LightningRenderImpl target;
    
    public LightningStringTask(final LightningRenderImpl target, final String text, final int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        // Every kind other than 0, including negatives, calls applySecondaryText.
        switch (this.kind) {
            case 0:
                LightningRenderImpl.applyPrimaryText(this.target, this.text);
                return;
            default:
                LightningRenderImpl.applySecondaryText(this.target, this.text);
        }
    }
}
