package com.mm.rifle;

/**
 * Loads the SDK's native library in place of System.loadLibrary, e.g. from a downloaded path.
 */
public interface LibraryLoader {

    /**
     * @return true when the library is loaded
     */
    boolean loadLibrary(String libName);
}
