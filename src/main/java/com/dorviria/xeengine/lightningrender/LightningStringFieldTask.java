/*
 * Holds a LightningRenderImpl$1, a text and a kind code, so that one of its two static text calls
 * can run later as a Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the deferred text calls, chosen by kind.
public final class LightningStringFieldTask implements Runnable {
    public final int kind;
    public final String text;
    public final LightningRenderImpl$1 target;
    
    public LightningStringFieldTask(final LightningRenderImpl$1 target, final String text, final int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        // Every kind other than 0 calls applySecondaryText.
        switch (this.kind) {
            case 0:
                LightningRenderImpl$1.applyPrimaryText(this.target, this.text);
                return;
            default:
                LightningRenderImpl$1.applySecondaryText(this.target, this.text);
        }
    }
}
