/*
 * Stores a target, a text and a float with a kind code, so that one of three static calls taking
 * both values can run later as a Runnable.
 */
package com.dorviria.xeengine.lightningrender;

// Runs one of the deferred text-and-value calls, chosen by kind.
public final class LightningFloatTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String text;
    public final float scale;
    
    public LightningFloatTask(final Object target, final String text, final float scale, final int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.scale = scale;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 both cast the target to LightningRenderImpl$1 and pass the same text and
        // scale. Every other kind casts it to LightningRenderImpl$2, so the target must match the
        // kind or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                LightningRenderImpl$1.applyPrimaryValue((LightningRenderImpl$1)this.target, this.text, this.scale);
                return;
            case 1:
                LightningRenderImpl$1.applySecondaryValue((LightningRenderImpl$1)this.target, this.text, this.scale);
                return;
            default:
                LightningRenderImpl$2.applyValue((LightningRenderImpl$2)this.target, this.text, this.scale);
        }
    }
}
