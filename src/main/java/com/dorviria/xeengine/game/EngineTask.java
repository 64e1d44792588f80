/*
 * Packs a target, an argument and a kind code into a Runnable, so that one of three static engine
 * calls can be handed off and run later. run() casts the stored objects to the types that the
 * chosen branch expects.
 */
package com.dorviria.xeengine.game;

import com.dorviria.xeengine.audio.IXAudioPlayer;
import com.dorviria.xeengine.event.DataEvent;

import java.util.concurrent.atomic.AtomicBoolean;

// Runs one of the engine's deferred calls, chosen by kind.
public final class EngineTask implements Runnable {
    public final Object arg;
    public final int kind;
    public final Object target;
    
    public EngineTask(final Object target, final Object arg, final int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1, negative values included, takes the data-event branch. Wrong
        // target or argument types throw ClassCastException only when run, since the constructor
        // checks nothing.
        switch (this.kind) {
            case 0:
                XEngineRenderThread.runWithFlag((XEngineRenderThread)this.target, (AtomicBoolean)this.arg);
                return;
            case 1:
                GameEngine.applyAudioPlayer((GameEngine)this.target, (IXAudioPlayer)this.arg);
                return;
            default:
                GameEngine.dispatchDataEvent((GameEngine)this.target, (DataEvent)this.arg);
        }
    }
}
