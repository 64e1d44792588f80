/*
 * Decorator over a CrashCallback: onCrashStart first marks the crash in the preferences, then
 * forwards the same type and thread name to the wrapped callback.
 */
package com.mm.rifle.symbols;

import com.mm.rifle.CrashCallback;
import com.mm.rifle.CrashType;
import com.mm.rifle.RifleSharePreference;

/**
 * Wraps the app's crash callback for native crashes: records that a native crash happened, so
 * SystemSymbolsUploader uploads the system symbols on a later run, then calls the app's callback.
 */
public class NativeCrashInterpolator extends CrashCallback {

    private final CrashCallback callback;

    public NativeCrashInterpolator(CrashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCrashStart(CrashType type, String threadName) {
        RifleSharePreference.nativeCrash();
        // A null wrapped callback is allowed; the crash is still marked, only not forwarded.
        if (callback != null) {
            callback.onCrashStart(type, threadName);
        }
    }
}
