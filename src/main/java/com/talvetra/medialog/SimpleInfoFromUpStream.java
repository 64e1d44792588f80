/*
 * Implements IInfoFromUpStream with fixed values: error code 0, a null server address, transfer
 * type -1 and simulator flag 0, whatever the state.
 */
package com.talvetra.medialog;

public class SimpleInfoFromUpStream implements IInfoFromUpStream {

    @Override
    public long getErrorCode() {
        return 0;
    }

    @Override
    public String getRealServerAddr() {
        return null;
    }

    @Override
    public int getTransferType() {
        return -1;
    }

    @Override
    public long isSimulators() {
        return 0;
    }
}
