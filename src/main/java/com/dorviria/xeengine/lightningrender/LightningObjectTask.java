/*
 * Carries two objects and a kind code, so that one of three static calls can run later as a
 * Runnable, with first as the receiver and second as the argument.
 */
package com.dorviria.xeengine.lightningrender;

import com.dorviria.xeengine.audio.IXAudioPlayer;
import com.dorviria.xeengine.event.DataEvent;

// Runs one of the renderer's deferred object calls, chosen by kind.
public final class LightningObjectTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;
    
    public LightningObjectTask(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 cast first to LightningRenderImpl and second to IXAudioPlayer or
        // DataEvent. Any other kind casts first to LightningRenderImpl$4 and second to
        // StickerModel. A mismatch throws ClassCastException on run.
        switch (this.kind) {
            case 0:
                LightningRenderImpl.applyAudioPlayer((LightningRenderImpl)this.first, (IXAudioPlayer)this.second);
                return;
            case 1:
                LightningRenderImpl.dispatchDataEvent((LightningRenderImpl)this.first, (DataEvent)this.second);
                return;
            default:
                LightningRenderImpl$4.applyStickerModel((LightningRenderImpl$4)this.first, (StickerModel)this.second);
        }
    }
}
