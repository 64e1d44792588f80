/*
 * Passes ImSessionState.getEnv through unchanged, so the server set changes only where that env is
 * set.
 */
package com.galravan.photon.im;

/**
 * Which servers the SDK talks to: 1 is the overseas ("hw") set, anything else the domestic one.
 * It is the same switch as ImSessionState's env, which the pool and the history API read.
 */
final class ServerConfig {
    private ServerConfig() {
    }

    static int getServerType() {
        return ImSessionState.getEnv();
    }
}
