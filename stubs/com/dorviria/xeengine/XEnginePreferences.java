/*
 * Stand-in for the XEngine's environment settings (com.dorviria.xeengine.XEnginePreferences, part of
 * the vendor's native XE engine, which no registry serves). There is no native engine environment
 * to prepare here.
 */
package com.dorviria.xeengine;

public final class XEnginePreferences {

    private XEnginePreferences() {
    }

    public static void checkEngineEnv() {
    }
}
