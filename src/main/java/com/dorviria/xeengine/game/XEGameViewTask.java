/*
 * Wraps a view and a kind code in a Runnable that later calls one of two static view methods.
 */
package com.dorviria.xeengine.game;

// Runs one of the view's deferred calls, chosen by kind.
public final class XEGameViewTask implements Runnable {
    public final int kind;
    public final XEGameView view;
    
    public XEGameViewTask(final XEGameView view, final int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        // Every kind other than 0 runs the secondary task.
        switch (this.kind) {
            case 0:
                XEGameView.runPrimaryViewTask(this.view);
                return;
            default:
                XEGameView.runSecondaryViewTask(this.view);
        }
    }
}
