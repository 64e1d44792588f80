/*
 * Holds a LightningRenderImpl$4, a text and a kind code, so that one of its two static text calls
 * can run later as a Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the deferred text calls, chosen by kind.
public final class LightningRender4StringTask implements Runnable {
    public final int kind;
    public final String text;
    public final LightningRenderImpl$4 target;
    
    public LightningRender4StringTask(final LightningRenderImpl$4 target, final String text, final int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        // Every kind other than 0 calls applySecondaryText.
        switch (this.kind) {
            case 0:
                LightningRenderImpl$4.applyPrimaryText(this.target, this.text);
                return;
            default:
                LightningRenderImpl$4.applySecondaryText(this.target, this.text);
        }
    }
}
