/*
 * Holds one process-wide LibraryLoader that callers install through setLibraryLoader; the static
 * field is volatile, so a loader set on one thread is visible to the others.
 */
package com.talvetra.welrenix;

/**
 * Entry of the HTTP-DNS library: keeps the loader it is to load native parts through. This
 * resolver is plain Java and has none to load.
 */
public class MDDNSEntrance {

    public interface LibraryLoader {
        void loadLibrary(String libName) throws UnsatisfiedLinkError;
    }

    private static volatile LibraryLoader sLibraryLoader;

    public static void setLibraryLoader(LibraryLoader loader) {
        sLibraryLoader = loader;
    }
}
