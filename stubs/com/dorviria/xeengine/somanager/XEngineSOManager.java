/*
 * Stand-in for the XEngine native-library manager (com.dorviria.xeengine.somanager.XEngineSOManager,
 * part of the vendor's native XE engine, which no registry serves). The engine's native libraries are
 * not shipped and cannot load on this JVM, so every check fails.
 */
package com.dorviria.xeengine.somanager;

public final class XEngineSOManager {

    private XEngineSOManager() {
    }

    public static void check(IXEngineSOLoader.LoaderCallback callback) {
        callback.onFailed("XEngine native libraries are not available");
    }
}
