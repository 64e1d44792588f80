/*
 * Runs a Kotlin Function0 once before the next draw and unregisters itself from the stored
 * ViewTreeObserver. The action's Boolean becomes onPreDraw's result, so false cancels that draw
 * pass. The done flag makes any later call return true without running the action again.
 */
package app.common;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ViewTreeObserver observer;
    public final Function0 action;
    public boolean done;

    @Override
    public final boolean onPreDraw() {
        if (!done) {
            done = true;
            // Removing a listener from an observer that is no longer alive throws, so liveness is
            // checked first.
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(this);
            }
            // The action must return a non-null Boolean; any other result fails on the cast or
            // unboxing.
            return ((Boolean) action.invoke()).booleanValue();
        } else {
            return true;
        }
    }

    public PreDrawListener(ViewTreeObserver observer, Function0 action) {
        this.observer = observer;
        this.action = action;
        done = false;
    }
}
