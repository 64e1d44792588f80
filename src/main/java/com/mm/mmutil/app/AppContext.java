/*
 * Shares one application Context and a debug flag through public static fields that the
 * Application fills at start-up. Helpers without a Context of their own read it through
 * getContext, which returns null until then.
 */
package com.mm.mmutil.app;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. The Application sets
 * sContext and DEBUGGABLE when the process starts; until then getContext() returns null.
 */
public class AppContext {

    public static Context sContext;

    /**
     * Whether this is a debuggable build; debug-only logging and rethrows read it.
     */
    public static boolean DEBUGGABLE = false;

    public static Context getContext() {
        return sContext;
    }
}
