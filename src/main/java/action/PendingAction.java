/*
 * A single no-argument, no-result call, so any deferred work fits behind it.
 */
package action;

/**
 * An action kept for later and run once its moment comes (MultiCallback kind 18 runs it when the awaited
 * value arrives).
 */
public interface PendingAction {
    void perform();
}
